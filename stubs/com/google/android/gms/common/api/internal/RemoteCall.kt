// Stand-in for the outside services SDK's remote call: a call made with the client and the task source.
package com.google.android.gms.common.api.internal

import android.os.RemoteException

interface RemoteCall<A, R> {
    @Throws(RemoteException::class)
    fun accept(client: A, result: R)
}
