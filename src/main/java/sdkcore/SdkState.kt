/*
 * Returns the context from AppContext, so it throws in the same way when none is set.
 */
package sdkcore

import android.content.Context
import sdk.AppContext

object SdkState {
    fun appContext(): Context = AppContext.getApplicationContext()
}
