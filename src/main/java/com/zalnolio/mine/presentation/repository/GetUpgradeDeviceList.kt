/*
 * Fetches upgrade info for a set of devices in one batch call and pairs each device with its
 * matching entry by iotId. The result is wrapped in AKBaseData. Any exception from the batch call
 * becomes an ERROR result and is not rethrown.
 */
package com.zalnolio.mine.presentation.repository

import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi

internal suspend fun getUpgradeDeviceList(
    deviceList: List<AKDeviceInfo?>?
): AKBaseData<List<DeviceCheckUpdateModel>> {
    return try {
        val checkUpdateList = mutableListOf<DeviceCheckUpdateModel>()
        val iotIdList = mutableListOf<String>()
        // 获取iotId
        deviceList?.forEach {
            it?.iotId?.let { iotId -> iotIdList.add(iotId) }
        }
        // When no device has an iotId, the batch request is skipped and an empty SUCCESS list is
        // returned.
        if (iotIdList.isEmpty()) {
            return AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                this.state = ReqState.SUCCESS
                this.data = emptyList()
            }

        }
        val deviceUpdateList = AKThingManagerApi.getUpgradeDeviceBatch(iotIdList.toList())
        // The nested loop keeps deviceList order and leaves out devices with no matching entry. A
        // device that matches two entries yields two models.
        deviceList?.forEach { device ->
            deviceUpdateList?.forEach { checkUpdate ->
                if (device?.iotId == checkUpdate?.iotId) {
                    checkUpdateList.add(DeviceCheckUpdateModel(device, checkUpdate))
                }
            }
        }

        AKBaseData<List<DeviceCheckUpdateModel>>().apply {
            this.state = ReqState.SUCCESS
            this.data = checkUpdateList

        }
    } catch (e: Exception) {
        AKBaseData<List<DeviceCheckUpdateModel>>().apply {
            this.state = ReqState.ERROR
            this.exception = AKHttpExceptionHelper.akTransformException(e)
        }
    }
}
