/*
 * Fetches upgrade progress for a list of devices from AKThingManagerApi and delivers the resulting
 * list to the callback on Dispatchers.Main, routing failures to AKHttpExceptionHelper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun upgradeProgressBatch(
    devices: List<AKDeviceFirmwareInfo>?,
    callback: IAKCallback<List<AKDeviceFirmwareInfo>>?,
) {
    try {
        // The request runs in the caller's coroutine context; only the callback delivery is
        // switched to Main.
        val result = AKThingManagerApi.getUpgradeProgressBatch(devices)
        withContext(Dispatchers.Main) { callback?.onSuccess(result) }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21026)
    }
}
