/*
 * Builds the auto-upgrade switch state for a device list. Non-null iotIds are gathered and sent in
 * one AKThingManagerApi.getDeviceSwitch call. Each device is then paired with every switch entry
 * that shares its iotId. The result is SUCCESS with those models, or ERROR with the converted
 * exception if anything throws.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.AutoUpdateDeviceModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.api.AKThingManagerApi

inline suspend fun getAutoUpgradeDeviceList(
    deviceList: List<AKDeviceInfo?>?
): AKBaseData<List<AutoUpdateDeviceModel>> {
    return try {
        val devAutoUpgradeModels = mutableListOf<AutoUpdateDeviceModel>()
        val devIdList = mutableListOf<String>()
        deviceList?.forEach { device ->
            device?.iotId?.let { devIdList.add(it) }
        }
        // A null list, or devices that all lack an iotId, return an empty SUCCESS without calling
        // the API.
        if (devIdList.isEmpty()) {
            return AKBaseData<List<AutoUpdateDeviceModel>>().apply {
                state = ReqState.SUCCESS
                data = emptyList()
            }
        }
        val deviceSwitchList = AKThingManagerApi.getDeviceSwitch(devIdList.toList())
        // The output follows deviceList order, and devices with no matching entry are dropped.
        // Example: devices A and B with an entry only for B give one model, for B.
        deviceList?.forEach { device ->
            deviceSwitchList?.forEach { deviceSwitchInfo ->
                if (device?.iotId == deviceSwitchInfo?.iotId) {
                    device?.let {
                        // A null or false deviceSwitch both map to off.
                        devAutoUpgradeModels.add(
                            AutoUpdateDeviceModel(it, deviceSwitchInfo?.deviceSwitch == true)
                        )
                    }
                }
            }
        }
        AKLogUtil.akLogI("DeviceUpdateRepositoryImpl", "getAutoUpgradeDeviceList=====$devAutoUpgradeModels")
        AKBaseData<List<AutoUpdateDeviceModel>>().apply {
            state = ReqState.SUCCESS
            data = devAutoUpgradeModels
        }
    } catch (e: java.lang.Exception) {
        AKBaseData<List<AutoUpdateDeviceModel>>().apply {
            state = ReqState.ERROR
            exception = AKHttpExceptionHelper.akTransformException(e)
        }
    }
}
