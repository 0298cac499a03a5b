// Stand-in for the outside services SDK's telemetry record: keeps the value it is handed and writes it.
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable

class TelemetryData(val value: Int) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(value)
}
