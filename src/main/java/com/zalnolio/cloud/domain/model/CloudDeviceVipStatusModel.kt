/*
 * Pairs one device's info with its VIP status; either may be null.
 */
package com.zalnolio.cloud.domain.model

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

data class CloudDeviceVipStatusModel(
    var deviceInfo: AKDeviceInfo?,
    var vipStatus: DeviceVipModel?
)
