/*
 * Cancels a firmware upgrade for the given device info via AKThingManagerApi, then hands the
 * returned string to the callback on Dispatchers.Main; any exception goes to AKHttpExceptionHelper
 * with code 21009.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cancelUpgradeFirmware(
    info: AKDeviceFirmwareInfo?,
    callback: IAKCallback<String>?,
) {
    try {
        val result = AKThingManagerApi.cancelUpgradeFirmware(info)
        // With a null callback the cancel request still runs, and the result is simply dropped.
        withContext(Dispatchers.Main) { callback?.onSuccess(result) }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21009)
    }
}
