/*
 * Carries a mobile string and its AKHomeInfo through an Android Parcel. The secondary constructor
 * and writeToParcel must handle the fields in the same order.
 */
package com.zalnolio.home.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.zenmerel.core.iot.model.home.AKHomeInfo

/**
 * @Description:缓存当前登录用户所有家庭信息
 */
data class CacheHomeInfo(var mobile: String?, var homeInfo: AKHomeInfo?) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: the mobile string first, then the
     * home info.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(AKHomeInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile)
        parcel.writeParcelable(homeInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Android the static field it looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CacheHomeInfo> {
        override fun createFromParcel(parcel: Parcel): CacheHomeInfo {
            return CacheHomeInfo(parcel)
        }

        override fun newArray(size: Int): Array<CacheHomeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
