/*
 * Declares the suspending device pairing operations that DeviceFeatureApi carries out over HTTP:
 * listing categories, listing products per category, adding a device to a room, and fetching
 * pairing guide configuration.
 */
package com.zalnolio.device.domain.api

import com.zalnolio.device.domain.model.DeviceCategoryInfo
import com.zalnolio.device.domain.model.DevicePairingNetWayGuideModel
import com.zalnolio.device.domain.model.DeviceProductInfo

interface IDeviceFeatureApi {

    suspend fun getDeviceCategoryList(): List<DeviceCategoryInfo>

    suspend fun getDeviceProductList(categoryCode: String): List<DeviceProductInfo>

    suspend fun addRoomDevice(homeId: String?, roomId: String?, iotId: String?): Boolean

    suspend fun getGuideConfig(productId: String?, model: String?, lang: String?, version: String?): List<DevicePairingNetWayGuideModel>

}
