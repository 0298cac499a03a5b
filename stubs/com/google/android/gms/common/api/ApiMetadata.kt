// Stand-in for the outside services SDK's API metadata: a parcelable that writes nothing of its own.
package com.google.android.gms.common.api

import android.os.Parcel
import android.os.Parcelable

class ApiMetadata : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
