/*
 * Carries a home id and its list of AKRoomDeviceInfo through an Android Parcel. Reading and
 * writing must use the same field order.
 */
package com.zalnolio.home.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo

/**
 * @Description:缓存指定家庭房间和设备列表信息
 */
data class CacheRoomDeviceInfo(var homeId: String?, var roomDeviceInfoList: List<AKRoomDeviceInfo>?) : Parcelable {
    /**
     * Rebuilds each list element with AKRoomDeviceInfo.CREATOR. A null list written by
     * writeTypedList reads back as null, not as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(AKRoomDeviceInfo.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homeId)
        parcel.writeTypedList(roomDeviceInfoList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it by that name.
     */
    companion object CREATOR : Parcelable.Creator<CacheRoomDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): CacheRoomDeviceInfo {
            return CacheRoomDeviceInfo(parcel)
        }

        override fun newArray(size: Int): Array<CacheRoomDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
