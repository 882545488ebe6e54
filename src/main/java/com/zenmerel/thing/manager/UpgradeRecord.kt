/*
 * Fetches firmware upgrade records for the given ids from AKThingManagerApi and passes the list to
 * the callback on the main thread; errors go to AKHttpExceptionHelper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun upgradeRecord(
    ids: List<String>?,
    callback: IAKCallback<List<AKDeviceFirmwareInfo>>?,
) {
    try {
        val result = AKThingManagerApi.getUpgradeRecord(ids)
        withContext(Dispatchers.Main) { callback?.onSuccess(result) }
    } catch (e: Exception) {
        // This also covers failures raised inside onSuccess, reported with code 21024.
        AKHttpExceptionHelper.executeException(e, callback, 21024)
    }
}
