/*
 * Holds one node of a device category tree and passes it between Android components as a Parcel.
 * Child categories travel in subCategories through the same CREATOR, so a whole tree is written
 * and rebuilt recursively. The secondary constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.zalnolio.device.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DeviceCategoryInfo(
    var categoryCode: String?,
    var categoryId: String?,
    var categoryName: String?,
    var parentId: String?,
    var icon: String?,
    var level: Int?,
    var displayOnApp: Boolean?,
    var supportLowPower: Boolean?,
    var order: Int?,
    var subCategories: List<DeviceCategoryInfo>?) : Parcelable {
    /**
     * Reads five strings, then four boxed values, then the child list. readValue returns null
     * where writeValue wrote null, so missing numbers and flags stay null instead of becoming 0 or
     * false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(CREATOR)) {
    }

    /**
     * Leaves out subCategories, so printing a node does not print its children.
     */
    override fun toString(): String {
        return "DeviceCategoryInfo(categoryCode=$categoryCode" +
                ",categoryId=$categoryId, categoryName=$categoryName, parentId=$parentId, " +
                "icon=$icon, level=$level, displayOnApp=$displayOnApp, " +
                "supportLowPower=$supportLowPower, order=$order, )"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryCode)
        parcel.writeString(categoryId)
        parcel.writeString(categoryName)
        parcel.writeString(parentId)
        parcel.writeString(icon)
        parcel.writeValue(level)
        parcel.writeValue(displayOnApp)
        parcel.writeValue(supportLowPower)
        parcel.writeValue(order)
        // A null list is written as a marker that createTypedArrayList reads back as null rather
        // than as an empty list.
        parcel.writeTypedList(subCategories)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceCategoryInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceCategoryInfo {
            return DeviceCategoryInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeviceCategoryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
