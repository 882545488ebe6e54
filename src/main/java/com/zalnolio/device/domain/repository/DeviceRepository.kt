/*
 * Declares the suspending data operations for device categories and products, device nicknames,
 * rooms and their devices, and pairing guide configs. Every method is a suspend function with a
 * nullable return type, so callers must run them from a coroutine and treat a null result apart
 * from a response wrapped in AKBaseData. Parameters typed as nullable strings let callers pass ids
 * they have not yet resolved.
 */
package com.zalnolio.device.domain.repository

import com.zalnolio.device.domain.model.DeviceCategoryInfo
import com.zalnolio.device.domain.model.DevicePairingNetWayGuideModel
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.core.iot.model.home.AKRoomInfo

interface DeviceRepository {

    suspend fun getDeviceCategoryList(): List<DeviceCategoryInfo>?

    suspend fun getDeviceProductList(categoryCode: String): List<DeviceProductInfo>?

    suspend fun editDeviceNickname(iotId: String?, customName: String): AKBaseData<String>?

    suspend fun createRoom(
        homeId: String?,
        roomName: String,
        sort: Int
    ): AKBaseData<String>?

    suspend fun getRoomList(homeId: String?): AKBaseData<List<AKRoomInfo>>?

    suspend fun addRoomDevice(
        homeId: String?,
        roomId: String?,
        iotId: String?
    ): AKBaseData<Boolean>?

    suspend fun getGuideConfig(
        productId: String?,
        model: String?,
        lang: String?,
        version: String?
    ): AKBaseData<List<DevicePairingNetWayGuideModel>>?
}
