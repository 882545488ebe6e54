/*
 * Sets the main switch for a list of device IDs in one API call and delivers the returned string
 * on the main dispatcher.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateMainSwitchCoroutine(enable: Boolean, deviceIds: List<String>?, callback: IAKCallback<String>?) {
    try {
        val updateMainSwitch = AKThingManagerApi.updateMainSwitch(enable, deviceIds)
        // With a null callback, the result is dropped without error.
        withContext(Dispatchers.Main) { callback?.onSuccess(updateMainSwitch) }
    } catch (ex: Exception) {
        AKHttpExceptionHelper.executeException<String>(ex, callback, 21031)
    }
}
