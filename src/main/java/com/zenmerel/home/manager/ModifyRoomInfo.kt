/*
 * Calls AKHomeManagerApi.modifyRoomInfo for one room of a home and hands the returned string to
 * the callback on the main dispatcher.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun modifyRoomInfo(
    homeId: String?,
    roomId: String?,
    info: String?,
    callback: IAKCallback<String>?
) {
    try {
        val result = AKHomeManagerApi.modifyRoomInfo(homeId, roomId, info)
        withContext(Dispatchers.Main) {
            callback?.onSuccess(result)
        }
    } catch (e: Exception) {
        // Any failure, including one thrown by onSuccess inside withContext, goes to the helper
        // with code 21108.
        AKHttpExceptionHelper.executeException(
            e,
            callback,
            21108
        )
    }
}
