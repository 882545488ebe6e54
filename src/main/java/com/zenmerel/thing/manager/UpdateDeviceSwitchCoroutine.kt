/*
 * Turns one device's switch on or off through the API, then reports the returned string on the
 * main dispatcher.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateDeviceSwitchCoroutine(enable: Boolean, deviceId: String?, callback: IAKCallback<String>?) {
    try {
        val updateDeviceSwitch = AKThingManagerApi.updateDeviceSwitch(enable, deviceId)
        withContext(Dispatchers.Main) { callback?.onSuccess(updateDeviceSwitch) }
    } catch (ex: Exception) {
        // Failures, including one thrown by onSuccess, go to the helper with code 21033.
        AKHttpExceptionHelper.executeException<String>(ex, callback, 21033)
    }
}
