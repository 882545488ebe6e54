/*
 * Refreshes upgrade progress for a list of device models. Each non-null model's firmware info goes
 * to AKThingManagerApi.getUpgradeProgress, and the non-null replies are matched back to models by
 * iotId. The same list, mutated in place, comes back as SUCCESS, and any exception yields ERROR
 * with the converted exception.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend inline fun CoroutineScope.getAllDeviceUpgradeProgress(
    deviceCheckUpdateList: List<DeviceCheckUpdateModel?>
): AKBaseData<List<DeviceCheckUpdateModel?>> = try {
    val firmwareInfoList = mutableListOf<AKDeviceFirmwareInfo>()
    deviceCheckUpdateList.forEach { deviceCheckUpdateModel ->
        if (deviceCheckUpdateModel != null) {
            // Each request is awaited right after it is launched, so requests run one after
            // another in list order.
            val firmwareInfoResult = async {
                AKThingManagerApi.getUpgradeProgress(
                    deviceCheckUpdateModel.deviceFirmwareInfo
                )
            }
            firmwareInfoResult.await()?.let { firmwareInfoList.add(it) }
        }
    }
    // Attach each fetched progress to the model of the device with the same iotId
    for (item1 in deviceCheckUpdateList) {
        for (item2 in firmwareInfoList) {
            // Example: with models for iotIds a and b and a reply only for b, only b's model is
            // updated, and a keeps its old firmware info.
            if (item1?.deviceInfo?.iotId == item2.iotId) {
                item1?.deviceFirmwareInfo = item2
            }
        }
    }
    AKLogUtil.akLogI("CheckUpdateFragment", "getAllDeviceUpgradeProgress------$deviceCheckUpdateList")
    AKBaseData<List<DeviceCheckUpdateModel?>>().apply {
        setState(ReqState.SUCCESS)
        setData(deviceCheckUpdateList)
    }
} catch (e: Exception) {
    AKBaseData<List<DeviceCheckUpdateModel?>>().apply {
        setState(ReqState.ERROR)
        setException(AKHttpExceptionHelper.akTransformException(e))
    }
}
