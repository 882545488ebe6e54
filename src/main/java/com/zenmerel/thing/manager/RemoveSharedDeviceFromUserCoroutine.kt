/*
 * Asks AKThingManagerApi to remove the listed shared devices and posts its string reply to the
 * callback on the main dispatcher, or passes the exception to AKHttpExceptionHelper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeSharedDeviceFromUserCoroutine(
    deviceIds: List<Int>,
    callback: IAKCallback<String>?,
) {
    try {
        // All ids go in one call; an empty list is not checked here.
        val res = AKThingManagerApi.removeSharedDeviceFromUser(deviceIds)
        withContext(Dispatchers.Main) {
            callback?.onSuccess(res)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(
            e,
            callback,
            21021,
        )
    }
}
