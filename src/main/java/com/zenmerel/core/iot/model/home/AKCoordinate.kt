/*
 * Carries an optional longitude and latitude pair that can travel through an Android Parcel.
 */
package com.zenmerel.core.iot.model.home

import android.os.Parcel
import android.os.Parcelable

data class AKCoordinate(
    val longitude: Number?,
    val latitude: Number?
) : Parcelable {

    /**
     * Reads longitude then latitude, in the order writeToParcel writes them; a null or any
     * non-Number value becomes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Number?,
        parcel.readValue(Int::class.java.classLoader) as? Number?
    )

    /**
     * writeValue stores a type tag with each value, so null and the boxed number type come back as
     * written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(longitude)
        parcel.writeValue(latitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AKCoordinate> {
        override fun createFromParcel(parcel: Parcel): AKCoordinate {
            return AKCoordinate(parcel)
        }

        override fun newArray(size: Int): Array<AKCoordinate?> {
            return arrayOfNulls(size)
        }
    }

}
