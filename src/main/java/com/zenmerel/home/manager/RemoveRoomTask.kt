/*
 * Removes the given rooms from a home through the home manager API and reports the string result
 * to the callback on the main thread. Failures are routed to the exception helper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeRoomTask(
    homeId: String?,
    roomIds: List<String>?,
    callback: IAKCallback<String>?
) {
    try {
        var result = AKHomeManagerApi.removeRoom(homeId, roomIds)
        withContext(Dispatchers.Main) {
            if (callback != null) {
                callback.onSuccess(result)
            }
        }
    } catch (e: Exception) {
        // Each task file passes its own numeric code here.
        AKHttpExceptionHelper.executeException(e, callback, 21107)
    }
}
