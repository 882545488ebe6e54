/*
 * Holds a home id with its full device list and its per-room device list, and lets Android pass
 * the bundle through a Parcel. The secondary constructor reads the fields back, and the CREATOR
 * companion sends each incoming parcel to that constructor.
 */
package com.zalnolio.home.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

data class TableRoomDeviceModel(var homeId: String?,
                                var allDeviceList: List<AKDeviceInfo>?,
                                var roomDeviceList: List<AKRoomDeviceInfo>?) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes: first the home id string, then the device
     * list, then the room list. Changing one order without the other would decode the wrong types.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(AKDeviceInfo.CREATOR),
        parcel.createTypedArrayList(AKRoomDeviceInfo.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homeId)
        parcel.writeTypedList(allDeviceList)
        parcel.writeTypedList(roomDeviceList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TableRoomDeviceModel> {
        override fun createFromParcel(parcel: Parcel): TableRoomDeviceModel {
            return TableRoomDeviceModel(parcel)
        }

        override fun newArray(size: Int): Array<TableRoomDeviceModel?> {
            return arrayOfNulls(size)
        }
    }

}
