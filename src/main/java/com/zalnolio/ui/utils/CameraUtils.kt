package com.zalnolio.ui.utils

import com.zalnolio.base.app.GlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.thing.controller.helper.AKThingControllerHelper

/** Texts and states of a camera shown in the device lists and players. */
object CameraUtils {

    /** The name the user gave, else the device name, else the product name; "" when none. */
    @JvmStatic
    fun getDeviceName(deviceInfo: AKDeviceInfo?): String {
        if (deviceInfo == null) return ""
        return listOf(deviceInfo.customName, deviceInfo.name, deviceInfo.productName)
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
    }

    @JvmStatic
    fun isDeviceOnline(deviceInfo: AKDeviceInfo?): Boolean = deviceInfo?.isOnline == true

    /** A camera whose switch (property 10001) is off sleeps; it is woken by writing the switch on. */
    @JvmStatic
    fun isDeviceSleep(deviceInfo: AKDeviceInfo?): Boolean = deviceInfo != null && !AKThingControllerHelper.getThingPower(deviceInfo.deviceModel)

    /** The player's loading tip, shown before the percentage. */
    @JvmStatic
    fun getProgressTip(progress: Int): String = GlobalApp.getString(com.zalnolio.str.R.string.imi_loading)

    /** The players of this SDK show one lens per camera. */
    @JvmStatic
    fun isBinocularCamera(deviceInfo: AKDeviceInfo?): Boolean = false
}
