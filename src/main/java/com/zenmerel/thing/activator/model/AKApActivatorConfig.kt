/*
 * Configuration for an AP-mode activation. It is Parcelable so it can travel in Android Intents or
 * Bundles. writeToParcel and the Parcel constructor must use the same field order: mode, prefix,
 * Wi-Fi info, oob, device info.
 */
package com.zenmerel.thing.activator.model

import android.os.Parcel
import android.os.Parcelable
import com.zenmerel.core.iot.model.AKWifiInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.thing.activator.constant.AKActivatorConstant

data class AKApActivatorConfig(
  var mode: Int,
  var softApPrefix: String? = AKActivatorConstant.PREFIX,
  var wifiInfo: AKWifiInfo? = null,
  var oob: String? = null,
  var deviceInfo: AKDeviceInfo? = null,
): Parcelable {
  /**
   * Reads in exactly the order writeToParcel writes; changing one side alone misaligns every later
   * read.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readString(),
    parcel.readParcelable(AKWifiInfo::class.java.classLoader),
    parcel.readString(),
    parcel.readParcelable(AKDeviceInfo::class.java.classLoader)
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(mode)
    parcel.writeString(softApPrefix)
    parcel.writeParcelable(wifiInfo, flags)
    parcel.writeString(oob)
    parcel.writeParcelable(deviceInfo, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Named CREATOR so Android finds the static CREATOR field it needs to rebuild instances from a
   * Parcel.
   */
  companion object CREATOR : Parcelable.Creator<AKApActivatorConfig> {
    override fun createFromParcel(parcel: Parcel): AKApActivatorConfig {
      return AKApActivatorConfig(parcel)
    }

    override fun newArray(size: Int): Array<AKApActivatorConfig?> {
      return arrayOfNulls(size)
    }
  }
}
