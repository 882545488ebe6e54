/*
 * Fetches firmware upgrade records for a list of devices and pairs each device with the records
 * that share its iotId, wrapping the result in an AKBaseData. Calling invoke collects the iotIds,
 * returns an empty SUCCESS when there are none, queries AKThingManagerApi, then joins devices to
 * records. Any exception is turned into an ERROR result instead of being thrown.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.api.AKThingManagerApi

internal class DeviceUpdateRepositoryImplGetUpgradeRecord4(
    private val deviceList: List<AKDeviceInfo?>?
) {
    
    suspend operator fun invoke(): AKBaseData<List<DeviceCheckUpdateModel>> {
        return try {
            val iotIds: MutableList<String> = mutableListOf()
            // Null devices and devices without an iotId are skipped, so [A, null, B with no id]
            // sends only A's id.
            deviceList?.forEach {
                it?.iotId?.let { iotId ->
                    iotIds.add(iotId)
                }
            }
            
            if (iotIds.isEmpty()) {
                return AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                    state = ReqState.SUCCESS
                    data = emptyList()
                }
            }
            
            val upgradeRecordList = AKThingManagerApi.getUpgradeRecord(iotIds.toList())
            
            val modelList = mutableListOf<DeviceCheckUpdateModel>()
            // The nested scan keeps device order and adds one model for each matching record. With
            // devices A and B and records only for B, the result holds a single B model.
            deviceList?.forEach { item ->
                upgradeRecordList?.forEach {
                    if (item?.iotId == it?.iotId) {
                        modelList.add(DeviceCheckUpdateModel(item, it))
                    }
                }
            }
            
            AKLogUtil.akLogI("DeviceUpdateRepositoryImpl", "getUpgradeRecord=====$modelList")
            AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                state = ReqState.SUCCESS
                data = modelList
            }
        } catch (e: Exception) {
            AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                state = ReqState.ERROR
                exception = AKHttpExceptionHelper.akTransformException(e)
            }
        }
    }
}
