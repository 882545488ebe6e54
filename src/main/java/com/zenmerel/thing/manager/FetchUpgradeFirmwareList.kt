/*
 * Fetches the list of upgradeable firmware for one device id and hands it to an optional callback,
 * or routes any failure to the shared exception helper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchUpgradeFirmwareList(
    private val deviceId: String?,
    private val callback: IAKCallback<List<AKDeviceFirmwareInfo>>?
) {
    suspend operator fun invoke() {
        try {
            val result = AKThingManagerApi.getUpgradeFirmware(deviceId)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            // An exception thrown by onSuccess also lands here, because the delivery sits inside
            // the try.
            AKHttpExceptionHelper.executeException(e, callback, 21007)
        }
    }
}
