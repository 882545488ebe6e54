/*
 * Calls AKHomeManagerApi.removeHome, then switches to the main dispatcher so removeHomeResult can
 * notify the callback.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeHome(
    homeId: String?,
    callback: IAKCallback<String>?
) {
    // With a null callback the request is still sent; only the notification is skipped.
    try {
        val result = AKHomeManagerApi.removeHome(homeId)
        withContext(Dispatchers.Main) {
            removeHomeResult(callback, result)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(
            e,
            callback,
            21102
        )
    }
}
