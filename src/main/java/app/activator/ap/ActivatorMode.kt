package app.activator.ap

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.thing.activator.model.AKThingActivatorException

/**
 * One way of pairing a device (ApActivator: the device's own Wi-Fi access point). AKThingActivator
 * starts it with the device info once the cloud has issued the pairing token.
 */
interface ActivatorMode {
    fun onDeviceInfo(deviceInfo: AKDeviceInfo)

    fun notifySuccess(deviceInfo: AKDeviceInfo)

    fun notifyActivatorFailed(error: AKThingActivatorException)

    fun stop()
}
