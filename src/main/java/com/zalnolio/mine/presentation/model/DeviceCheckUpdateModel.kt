/*
 * Mutable record pairing a device with its firmware info; both may be null, and isShow defaults to
 * false.
 */
package com.zalnolio.mine.presentation.model

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo

data class DeviceCheckUpdateModel(
    var deviceInfo: AKDeviceInfo?,
    var deviceFirmwareInfo: AKDeviceFirmwareInfo?,
    var isShow:Boolean = false
)
