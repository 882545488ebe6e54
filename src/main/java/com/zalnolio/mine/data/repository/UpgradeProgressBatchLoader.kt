/*
 * Refreshes upgrade progress for a batch of devices in one remote call and wraps the outcome in
 * AKBaseData. Firmware infos are gathered from the models and sent to AKThingManagerApi. Each
 * returned entry is written back onto the model whose device iotId matches. Any exception becomes
 * an ERROR result instead of propagating.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.api.AKThingManagerApi

internal suspend fun loadUpgradeProgressBatch(
  deviceCheckUpdateList: List<DeviceCheckUpdateModel>,
): AKBaseData<List<DeviceCheckUpdateModel>> {
  return try {
    val deviceFirmwareInfos = arrayListOf<AKDeviceFirmwareInfo>()
    deviceCheckUpdateList.forEach { deviceCheckUpdateModel ->
      deviceCheckUpdateModel?.let {
        // Models without firmware info are skipped.
        it.deviceFirmwareInfo?.let(deviceFirmwareInfos::add)
      }
    }
    // A null result leaves the models unchanged but still reports SUCCESS. If iotIds repeat in the
    // result, the last matching entry wins.
    AKThingManagerApi.getUpgradeProgressBatch(deviceFirmwareInfos)?.let { resultList ->
      deviceCheckUpdateList.forEach { deviceCheckUpdateModel ->
        resultList.forEach { deviceFirmwareInfo ->
          if (deviceCheckUpdateModel?.deviceInfo?.iotId == deviceFirmwareInfo?.iotId) {
            deviceCheckUpdateModel?.deviceFirmwareInfo = deviceFirmwareInfo
          }
        }
      }
    }
    AKLogUtil.akLogI("DeviceUpdateRepositoryImpl", "getAllDeviceUpgradeProgress------${deviceCheckUpdateList}")
    AKBaseData<List<DeviceCheckUpdateModel>>().apply {
      state = ReqState.SUCCESS
      // The same list instance is returned, mutated in place.
      data = deviceCheckUpdateList
    }
  } catch (e: Exception) {
    AKBaseData<List<DeviceCheckUpdateModel>>().apply {
      state = ReqState.ERROR
      exception = AKHttpExceptionHelper.akTransformException(e)
    }
  }
}
