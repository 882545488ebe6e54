/*
 * Contract for the two suspend calls that list cloud devices and fetch their VIP status.
 */
package com.zalnolio.cloud.domain.api

import com.zalnolio.cloud.domain.model.DeviceVipModel
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

interface ICloudFeatureApi {
    suspend fun getCloudDeviceList(): List<AKDeviceInfo>
    suspend fun getDevicesVipStatus(iotIds: List<String>?): List<DeviceVipModel>
}
