package com.zenmerel.core.iot.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The Wi-Fi a device is configured onto during activation (sent to the camera in AP mode).
 */
data class AKWifiInfo(
    var ssid: String? = null,
    var bssid: String? = null,
    var password: String? = null,
) : Parcelable {
    /** Set by the pairing page from the scan (not parcelled); a 5 GHz network shows a warning. */
    var is5Ghz: Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ssid)
        dest.writeString(bssid)
        dest.writeString(password)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AKWifiInfo> {
            override fun createFromParcel(source: Parcel) =
                AKWifiInfo(source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<AKWifiInfo>(size)
        }
    }
}
