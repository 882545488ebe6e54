/*
 * Holds a room's id, name and sort value, and flattens them into a Parcel so the room can be
 * passed between Android components.
 */
package com.zenmerel.core.iot.model.home

import android.os.Parcel
import android.os.Parcelable

data class AKRoomInfo(
    var roomId: String?,
    var name: String?,
    var sort: Int?
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them, and sort uses readValue so a null
     * sort survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeString(name)
        parcel.writeValue(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AKRoomInfo> {
        override fun createFromParcel(parcel: Parcel): AKRoomInfo {
            return AKRoomInfo(parcel)
        }

        override fun newArray(size: Int): Array<AKRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
