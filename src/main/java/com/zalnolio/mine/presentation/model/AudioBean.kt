/*
 * Parcelable holder for an audio item's local path, upload URI, upload path and type code.
 */
package com.zalnolio.mine.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class AudioBean(
    var path: String? = null,
    var uploadUri: String? = null,
    var uploadPath: String? = null,
    var mAudioType: Int = 0
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, so changing only one of the two
     * orders corrupts unparcelled values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(uploadUri)
        parcel.writeString(uploadPath)
        parcel.writeInt(mAudioType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android's Parcelable lookup needs a static field with that name.
     */
    companion object CREATOR : Parcelable.Creator<AudioBean> {
        override fun createFromParcel(parcel: Parcel): AudioBean {
            return AudioBean(parcel)
        }

        override fun newArray(size: Int): Array<AudioBean?> {
            return arrayOfNulls(size)
        }
    }
}
