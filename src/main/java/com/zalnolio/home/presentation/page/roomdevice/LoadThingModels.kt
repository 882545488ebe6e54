/*
 * Fills in each first-room device's thing model, then publishes that room and caches the full list
 * from the main dispatcher.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.controller.api.AKThingControllerApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeDeviceViewModel.loadThingModels(
    list: List<AKRoomDeviceInfo?>,
    homeId: String?,
    deviceList: List<AKRoomDeviceInfo>
) {
    //步骤一：更新设备Thing模型数据：
    val roomDeviceList = list[0]?.deviceList ?: return
    for (akDeviceInfo in roomDeviceList) {
        //拿到设备model信息：
        val thingProperties = try {
            AKThingControllerApi.getThingProperties(
                akDeviceInfo.iotId
            )
        } catch (e: Exception) {
            AKLogUtil.akLogE("HomeDeviceViewModel", "getThingProperties: $e")
            // A failed lookup is logged and leaves that device's model null, so the loop
            // continues.
            null
        }
        //赋值
        akDeviceInfo.deviceModel = thingProperties
    }
    //步骤二：赋值拿到的房间设备数据
    withContext(Dispatchers.Main) {
        applyRoomDeviceList(roomDeviceList, homeId, deviceList)
    }
}
