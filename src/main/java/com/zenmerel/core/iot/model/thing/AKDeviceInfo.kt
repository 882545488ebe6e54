/*
 * Holds one device record as mutable properties and lets it pass between Android components as a
 * Parcelable. writeToParcel writes every property into the parcel in primary-constructor order.
 * The Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * order and hands them positionally to the primary constructor. Strings are written directly, the
 * nullable rssi as a tagged value, Booleans as single bytes and the two Ints as raw ints. A
 * no-argument constructor builds a record with fixed defaults.
 */
package com.zenmerel.core.iot.model.thing

import android.os.Parcel
import android.os.Parcelable

import com.zenmerel.core.iot.model.AKDeviceType

/**
 * The Parcel constructor passes values to this constructor by position. Inserting or reordering a
 * parameter therefore has to be mirrored in both the Parcel constructor and writeToParcel.
 */
open class AKDeviceInfo(var tenantId: String?,
                        var appId: String?,

                        var productId: String?,
                        var productCategoryId: String?,
                        var productName: String?,
                        var deviceId: String?,
                        var deviceSecretKey: String?,
                        var iotId: String?,
                        var mac: String?,
                        var name: String?,
                        var customName: String?,
                        var deviceType: Int,
                        var timeZone: String?,
                        var icon: String?,
                        var bindUser: String?,
                        var registerId: String?,
                        var allocationId: String?,
                        var versionCode: String?,

                        var linkType: String?,
                        var deviceModel: String?,
                        var pluginTag: String = "argusPlugin",//标识设备（argusPlugin)
                        var activeTime: String?,
                        var latestCreateTime: String?,
                        var updateTime: String?,
                        var onlineTime: String?,
                        var offlineTime: String?,

                        var rssi: Int?,

                        var isOnline: Boolean,
                        var isActive: Boolean,
                        var isBind: Boolean,
                        var isSub: Boolean,
                        var virtualDevice: Boolean,
                        var isShare: Boolean,
                        var isLocalConnect: Boolean,
                        var isCheckFirmware: Boolean = false,
                        var deviceSwitch: Boolean = false,
                        var shareCount: Int,
                        var roomName: String?): Parcelable {
    // Named CREATOR so the Android runtime finds the static Parcelable.Creator field it uses to
    // rebuild instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<AKDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): AKDeviceInfo {
            return AKDeviceInfo(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for unparceling typed
         * arrays.
         */
        override fun newArray(size: Int): Array<AKDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    // Fills every property with fixed values. Strings are null except productId and iotId ("123")
    // and pluginTag ("argusPlugin"). deviceType is the ordinal of AKDeviceType.CAMERA, rssi is -1,
    // all nine Booleans are false and shareCount is 0.
    constructor() : this(null, null, "123", null,
            null, null, null, "123",
            null, null, null,
            AKDeviceType.CAMERA.ordinal, null, null,
            null, null, null, null, null, null, "argusPlugin", null,
            null, null, null, null, -1,
            false, false, false, false, false, false,
            false, false, false, 0, null)

    // Reads values strictly in the order writeToParcel wrote them, so a single read out of step
    // shifts every later value into the wrong property. pluginTag is non-null, so its read goes
    // through toString(), which turns a null string into the text "null". rssi is read with
    // readValue and a safe cast, so a written null, or any non-Int value, comes back as null.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString().toString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString()) {
    }

    // Lists only a subset of the properties, in an order of its own; tenantId, timeZone and the
    // time properties, among others, are left out.
    override fun toString(): String {
        return "AKDeviceInfo(productId=$productId" +
                ",productName=$productName" +
                ", deviceId=$deviceId" +
                ", isOnline=$isOnline" +
                ", iotId=$iotId" +
                ", mac=$mac" +
                ", isShare=$isShare" +
                ", name=$name" +
                ", customName=$customName" +
                ", isBind=$isBind" +
                ",isActive=$isActive" +
                ",  productCategoryId=$productCategoryId" +
                ", appId=$appId" +
                ", deviceType=$deviceType" +
                ", icon=$icon" +
                ", linkType=$linkType" +
                ", roomName=$roomName" +
                ", deviceSwitch=$deviceSwitch" +
                ", )"
    }

    // Writes each property in primary-constructor order, which the Parcel constructor must match
    // read for read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tenantId)
        parcel.writeString(appId)
        parcel.writeString(productId)
        parcel.writeString(productCategoryId)
        parcel.writeString(productName)
        parcel.writeString(deviceId)
        parcel.writeString(deviceSecretKey)
        parcel.writeString(iotId)
        parcel.writeString(mac)
        parcel.writeString(name)
        parcel.writeString(customName)
        parcel.writeInt(deviceType)
        parcel.writeString(timeZone)
        parcel.writeString(icon)
        parcel.writeString(bindUser)
        parcel.writeString(registerId)
        parcel.writeString(allocationId)
        parcel.writeString(versionCode)
        parcel.writeString(linkType)
        parcel.writeString(deviceModel)
        parcel.writeString(pluginTag)
        parcel.writeString(activeTime)
        parcel.writeString(latestCreateTime)
        parcel.writeString(updateTime)
        parcel.writeString(onlineTime)
        parcel.writeString(offlineTime)
        // writeValue tags the value with its type, so a null rssi stays distinct from any number
        // after the round trip.
        parcel.writeValue(rssi)
        // Each Boolean becomes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        parcel.writeByte(if (isOnline) 1 else 0)
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeByte(if (isBind) 1 else 0)
        parcel.writeByte(if (isSub) 1 else 0)
        parcel.writeByte(if (virtualDevice) 1 else 0)
        parcel.writeByte(if (isShare) 1 else 0)
        parcel.writeByte(if (isLocalConnect) 1 else 0)
        parcel.writeByte(if (isCheckFirmware) 1 else 0)
        parcel.writeByte(if (deviceSwitch) 1 else 0)
        // shareCount and roomName come last, after the nine Boolean bytes, matching the tail of
        // the Parcel constructor.
        parcel.writeInt(shareCount)
        parcel.writeString(roomName)
    }

    // Returns 0 to report that the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }
}
