/*
 * Calls AKThingManagerApi.confirmUpgradeFirmware and delivers its string result to the callback on
 * the main dispatcher; any exception goes to AKHttpExceptionHelper instead.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun confirmUpgradeFirmwareCoroutine(
    info: AKDeviceFirmwareInfo?,
    callback: IAKCallback<String>?,
) {
    try {
        val res = AKThingManagerApi.confirmUpgradeFirmware(info)
        // onSuccess runs on the main thread; with a null callback the result is discarded.
        withContext(Dispatchers.Main) {
            callback?.onSuccess(res)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(
            e,
            callback,
            21008,
        )
    }
}
