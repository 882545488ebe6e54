/*
 * Sends one batch device share request and reports the string result or failure to an optional
 * callback; each instance is called as a suspend function from a coroutine.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BatchShareDevice(
    private val homeId: String?,
    private val deviceId: String?,
    private val userId: String?,
    private val deviceIds: List<String>?,
    private val callback: IAKCallback<String>?
) {
    suspend operator fun invoke() {
        try {
            val result = AKThingManagerApi.batchShareDeviceToUser(homeId, deviceId, userId, deviceIds)
            // Only the delivery switches to the main dispatcher; the request itself runs in the
            // caller's context.
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21017)
        }
    }
}
