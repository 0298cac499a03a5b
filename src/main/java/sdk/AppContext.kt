/*
 * Global application context and id; getApplicationContext throws until a context has been set.
 */
package sdk

import android.content.Context

object AppContext {
    var context: Context? = null
    var applicationId: String? = null

    @JvmStatic fun getApplicationContext(): Context = context!!

    @JvmStatic fun getAppId(): String? = applicationId
}
