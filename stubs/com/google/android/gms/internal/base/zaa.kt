// Stand-in for the outside services SDK's service proxy: hands out parcels and keeps each call it gets.
package com.google.android.gms.internal.base

import android.os.Parcel

open class zaa {
    val calls = ArrayList<Pair<Int, Parcel>>()

    fun zaa(): Parcel = Parcel.obtain()

    fun zad(code: Int, parcel: Parcel) {
        calls.add(code to parcel)
    }
}
