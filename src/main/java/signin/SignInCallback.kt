package signin

import android.os.Binder
import android.os.IInterface
import android.os.Parcel
import com.google.android.gms.internal.auth_api.zbat
import com.google.android.gms.tasks.TaskCompletionSource

/** The sign-in answer arrives as a transaction; it completes [source] with the answer's parcel. */
class SignInCallback(val request: zbat, val source: TaskCompletionSource<Any?>) : Binder(), IInterface {
    override fun asBinder() = this

    /**
     * Every transaction code completes the source; a second completion throws. Returning true
     * marks it handled, and reply stays empty.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        source.setResult(data)
        return true
    }
}
