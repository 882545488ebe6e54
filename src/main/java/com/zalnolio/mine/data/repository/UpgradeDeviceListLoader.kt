/*
 * Checks devices for available firmware upgrades and wraps the outcome in an AKBaseData that
 * carries a request state. It gathers the iotIds, fetches their upgrade entries in one batch call
 * to AKThingManagerApi, then pairs each device with every returned entry that shares its iotId.
 * Any exception becomes an ERROR result instead of propagating.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.api.AKThingManagerApi

internal class UpgradeDeviceListLoader(
    private val deviceList: List<AKDeviceInfo?>?,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(): AKBaseData<List<DeviceCheckUpdateModel>> {
        val resultList = mutableListOf<DeviceCheckUpdateModel>()
        return try {
            // Null devices and devices with a null iotId are skipped; duplicate ids are kept.
            val iotIdList = mutableListOf<String>().apply {
                deviceList?.forEach { deviceInfo ->
                    deviceInfo?.iotId?.let { add(it) }
                }
            }
            // A null list, or one with no usable iotId, succeeds with an empty list and makes no
            // network call.
            if (iotIdList.isEmpty()) {
                AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                    state = ReqState.SUCCESS
                    data = emptyList()
                }
            } else {
                val upgradeDeviceList = AKThingManagerApi.getUpgradeDeviceBatch(iotIdList.toList())
                // Pair each device with the firmware entries that share its iotId
                deviceList?.forEach { deviceInfo ->
                    upgradeDeviceList?.forEach { updateDevice ->
                        if (deviceInfo?.iotId == updateDevice?.iotId) {
                            // A device matching two entries yields two models, and a device with
                            // no entry yields none. For example, devices A and B with entries only
                            // for B give one model.
                            resultList.add(DeviceCheckUpdateModel(deviceInfo, updateDevice))
                        }
                    }
                }
                AKLogUtil.akLogI(TAG, "getUpgradeDeviceList=====$resultList")
                AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                    state = ReqState.SUCCESS
                    data = resultList
                }
            }
        } catch (e: Exception) {
            // Failures from the batch call or the pairing land here, with the exception converted
            // by AKHttpExceptionHelper.
            AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                state = ReqState.ERROR
                exception = AKHttpExceptionHelper.akTransformException(e)
            }
        }
    }

    private companion object {
        const val TAG = "DeviceUpdateRepositoryImpl"
    }
}
