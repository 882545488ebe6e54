/*
 * Holds one country or area record with six nullable text fields and lets Android pass it between
 * components as a Parcelable. The parcel constructor reads the strings back in the same order that
 * writeToParcel writes them.
 */
package com.zalnolio.base.app

import android.os.Parcel
import android.os.Parcelable

data class Country(
    var areaName: String?,
    var code: String?,
    var domainAbbreviation: String?,
    var isoCode: String?,
    var pinyin: String?,
    var en_name: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order here must match the read order in the parcel constructor. Reordering only
     * one side would swap field values when the object is rebuilt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaName)
        parcel.writeString(code)
        parcel.writeString(domainAbbreviation)
        parcel.writeString(isoCode)
        parcel.writeString(pinyin)
        parcel.writeString(en_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }

}
