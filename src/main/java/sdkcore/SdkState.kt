package sdkcore

import android.content.Context
import sdk.AppContext

class SdkState {
    companion object {
        @JvmField
        val INSTANCE = SdkState()

        fun appContext(): Context = AppContext.getApplicationContext()
    }
}
