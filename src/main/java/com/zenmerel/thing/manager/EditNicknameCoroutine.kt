/*
 * Sends a nickname change for one device through the API and hands the returned string to the
 * callback on the main dispatcher.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun editNicknameCoroutine(deviceId: String?, nickname: String, callback: IAKCallback<String>?) {
    try {
        val editNickname = AKThingManagerApi.editDeviceNickname(deviceId, nickname)
        withContext(Dispatchers.Main) { callback?.onSuccess(editNickname) }
    } catch (ex: Exception) {
        // Any failure, whether from the request or from onSuccess itself, goes to the helper with
        // code 21003.
        AKHttpExceptionHelper.executeException<String>(ex, callback, 21003)
    }
}
