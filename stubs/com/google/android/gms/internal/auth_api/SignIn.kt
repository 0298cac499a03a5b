// Stand-in for the outside services SDK's sign-in client, its service, request and parcel helpers.
package com.google.android.gms.internal.auth_api

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.internal.BaseGmsClient

open class zba {
    val calls = ArrayList<Pair<Int, Parcel>>()

    fun zba(): Parcel = Parcel.obtain()

    fun zbb(code: Int, parcel: Parcel) {
        calls.add(code to parcel)
    }
}

class zbv : zba()

class zbau(context: Context, service: zbv) : BaseGmsClient<zbv>(context, service)

class zbat(val a: String?)

object zbaz {
    fun a(context: Context) = ApiMetadata()
}

object zbc {
    /** Writes a 0 or 1 flag, then the parcelable when there is one. */
    fun b(parcel: Parcel, parcelable: Parcelable?) {
        if (parcelable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, 0)
        }
    }
}
