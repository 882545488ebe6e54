/*
 * Mutable, parcelable summary of a home: id, name, location and an optional coordinate, which is
 * nested as its own Parcelable.
 */
package com.zenmerel.core.iot.model.home

import android.os.Parcel
import android.os.Parcelable

data class AKHomeInfo(
        var homeId: String?,
        var name: String?,
        var location: String?,
        var coordinate: AKCoordinate?) : Parcelable {

    /**
     * Fields are read back in exactly the order writeToParcel writes them, so changing one order
     * without the other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(AKCoordinate::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homeId)
        parcel.writeString(name)
        parcel.writeString(location)
        // A null coordinate is allowed here; readParcelable rebuilds a non-null one using
        // AKCoordinate's class loader.
        parcel.writeParcelable(coordinate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AKHomeInfo> {
        override fun createFromParcel(parcel: Parcel): AKHomeInfo {
            return AKHomeInfo(parcel)
        }

        override fun newArray(size: Int): Array<AKHomeInfo?> {
            return arrayOfNulls(size)
        }
    }

}
