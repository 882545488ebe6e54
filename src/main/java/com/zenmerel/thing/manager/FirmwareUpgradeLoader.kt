/*
 * Loads firmware upgrade info for a batch of device ids through AKThingManagerApi and reports the
 * list to the callback; any failure goes to AKHttpExceptionHelper with code 21023.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 批量获取设备升级信息
 */
internal suspend fun FirmwareUpgradeLoader(
    deviceIdList: List<String>?,
    callback: IAKCallback<List<AKDeviceFirmwareInfo>>?
) {
    try {
        val temResult = AKThingManagerApi.getUpgradeDeviceBatch(deviceIdList)
        // The result is delivered on the main dispatcher, and a null callback simply drops it.
        withContext(Dispatchers.Main) {
            callback?.onSuccess(temResult)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21023)
    }
}
