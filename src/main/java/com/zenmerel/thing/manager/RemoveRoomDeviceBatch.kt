/*
 * Removes a batch of devices, by iotIds, from a room of a home via AKThingManagerApi and posts the
 * string result to the callback on the main thread.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeRoomDeviceBatch(
    homeId: String?,
    roomId: String?,
    iotIds: List<String>?,
    callback: IAKCallback<String>?,
) {
    try {
        val result = AKThingManagerApi.removeRoomDeviceBatch(homeId, roomId, iotIds)
        withContext(Dispatchers.Main) { callback?.onSuccess(result) }
    } catch (e: Exception) {
        // Because withContext sits inside the try, an exception thrown by onSuccess also lands
        // here, tagged 21012.
        AKHttpExceptionHelper.executeException(e, callback, 21012)
    }
}
