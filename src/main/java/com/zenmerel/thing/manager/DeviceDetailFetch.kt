/*
 * Fetches one device's detail string from AKThingManagerApi inside a coroutine and passes it to
 * the optional callback; callers run it by invoking the instance.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceDetailFetch(
    private val deviceId: String?,
    private val callback: IAKCallback<String>?,
) {

    suspend operator fun invoke() {
        try {
            val json = AKThingManagerApi.getDeviceDetail(deviceId)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(json)
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by onSuccess itself, ends up here with the fixed
            // code 21004.
            AKHttpExceptionHelper.executeException(
                e,
                callback,
                21004
            )
        }
    }
}
