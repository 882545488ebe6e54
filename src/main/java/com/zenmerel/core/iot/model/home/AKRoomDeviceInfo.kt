/*
 * Describes a room together with its devices and lets it pass through a Parcel. writeToParcel
 * writes roomId, name, sort and deviceList in that order, and the Parcel constructor reads them
 * back in the same order.
 */
package com.zenmerel.core.iot.model.home

import android.os.Parcel
import android.os.Parcelable
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

data class AKRoomDeviceInfo(
    var roomId: String?,
    var name: String?,
    var sort: Int?,
    var deviceList: List<AKDeviceInfo>?
) : Parcelable {
    /**
     * The device list is rebuilt with AKDeviceInfo's creator, and a null list written by
     * writeTypedList comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(AKDeviceInfo)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeString(name)
        parcel.writeValue(sort)
        parcel.writeTypedList(deviceList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AKRoomDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): AKRoomDeviceInfo {
            return AKRoomDeviceInfo(parcel)
        }

        override fun newArray(size: Int): Array<AKRoomDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
