/*
 * Holds one device product's descriptive, category and status fields and carries them across
 * Android Parcels. writeToParcel writes seventeen values in declaration order. The Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same order, so
 * the write and read sequences must always change together. Nullable Int fields travel through
 * writeValue/readValue so that null survives the round trip.
 */
package com.zalnolio.device.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Device product information
 *
 */
data class DeviceProductInfo(var productId: String?,
                              var productName: String?,
                              var productModel: String?,
                              var icon: String?,
                              var productDesc: String?,
                              var categoryId: String?,
                              var categoryCode: String?,
                              var categoryName: String?,
                              var communicationProtocols: List<String>?,
                              var pairingNetWays: List<String>?,
                              var devMode: Int?,
                              var devStatus: Int?,
                              var deviceType: Int?,
                              var bindingType: Int?,
                              var powerConsumeType: Int?, var isActivateAndBind: Int?, var developerUid: String?)
    : Parcelable {
    /**
     * Reads strictly by position; the trailing markers count positions 0 to 14, and the two
     * unmarked reads continue as 15 (isActivateAndBind) and 16 (developerUid). The `as? Int` cast
     * yields null when the stored value is null, and createStringArrayList returns null for a list
     * written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),//0
            parcel.readString(),//1
            parcel.readString(),//2
            parcel.readString(),//3
            parcel.readString(),//4
            parcel.readString(),//5
            parcel.readString(),//6
            parcel.readString(),//7
            parcel.createStringArrayList(),//8
            parcel.createStringArrayList(),//9
            parcel.readValue(Int::class.java.classLoader) as? Int,//10
            parcel.readValue(Int::class.java.classLoader) as? Int,//11
            parcel.readValue(Int::class.java.classLoader) as? Int,//12
            parcel.readValue(Int::class.java.classLoader) as? Int,//13
            parcel.readValue(Int::class.java.classLoader) as? Int//14
            ,parcel.readValue(Int::class.java.classLoader) as? Int
            ,parcel.readString()
    ) {
    }

    /**
     * Zero declares that the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery looks up this companion by the name CREATOR to rebuild
     * instances; newArray returns null slots that the caller fills.
     */
    companion object CREATOR : Parcelable.Creator<DeviceProductInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceProductInfo {
            return DeviceProductInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeviceProductInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prints under the prefix AKDeviceInfo and leaves out communicationProtocols and
     * pairingNetWays; a null field prints as the text null.
     */
    override fun toString(): String {
        return ("AKDeviceInfo(productId=" + productId +",productName=" + productName +", productModel=" + productModel
                +", icon=" + icon +", productDesc=" + productDesc +", categoryId=" + categoryId +", categoryCode="
                + categoryCode +", categoryName=" + categoryName +", devMode=" + devMode +", devStatus=" + devStatus +",deviceType=" + deviceType
                 +", bindingType=" + bindingType +", powerConsumeType=" + powerConsumeType +", isActivateAndBind=" + isActivateAndBind + ", developerUid=" + developerUid+", )")
    }

    /**
     * flags is not used. Adding a field means adding it at the same position in the Parcel
     * constructor. writeValue stores a type tag with each Int, so devMode = null reads back as
     * null and devMode = 3 reads back as 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(productModel)
        parcel.writeString(icon)
        parcel.writeString(productDesc)
        parcel.writeString(categoryId)
        parcel.writeString(categoryCode)
        parcel.writeString(categoryName)
        parcel.writeStringList(communicationProtocols)
        parcel.writeStringList(pairingNetWays)
        parcel.writeValue(devMode)
        parcel.writeValue(devStatus)
        parcel.writeValue(deviceType)
        parcel.writeValue(bindingType)
        parcel.writeValue(powerConsumeType)
        parcel.writeValue(isActivateAndBind)
        parcel.writeString(developerUid)
    }
}
