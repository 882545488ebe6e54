/*
 * Calls AKHomeManagerApi.moveDeviceToRoom with a home, device, source room and target room, then
 * hands the Boolean result to the callback on the main dispatcher.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun moveDeviceToRoom(
    homeId: String?,
    deviceId: String?,
    sourceRoomId: String?,
    targetRoomId: String?,
    callback: IAKCallback<Boolean>?
) {
    try {
        val result = AKHomeManagerApi.moveDeviceToRoom(homeId, deviceId, sourceRoomId, targetRoomId)
        withContext(Dispatchers.Main) {
            // Delivery goes through moveDeviceToRoomResult, which passes a null result on
            // unchanged.
            moveDeviceToRoomResult(callback, result)
        }
    } catch (e: Exception) {
        // Errors from the call or the callback use code 21122.
        AKHttpExceptionHelper.executeException(
            e,
            callback,
            21122
        )
    }
}
