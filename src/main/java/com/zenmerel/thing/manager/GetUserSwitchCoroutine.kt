/*
 * Reads the user switch info from AKThingManagerApi, takes no input beyond the callback, and posts
 * the result to it on the main dispatcher.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getUserSwitchCoroutine(
    callback: IAKCallback<AKUserSwitchInfo>?,
) {
    try {
        val res = AKThingManagerApi.getUserSwitch()
        withContext(Dispatchers.Main) {
            callback?.onSuccess(res)
        }
    } catch (e: Exception) {
        // Exceptions from the request or from onSuccess both end up here with code 21029.
        AKHttpExceptionHelper.executeException(
            e,
            callback,
            21029,
        )
    }
}
