/*
 * Calls AKHomeManagerApi.quitHome for the given home and passes the returned string to
 * quitHomeResult on the main dispatcher.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun quitHome(homeId: String?, callback: IAKCallback<String>?) {
    try {
        val result = AKHomeManagerApi.quitHome(homeId)
        withContext(Dispatchers.Main) {
            quitHomeResult(callback, result)
        }
    } catch (e: Exception) {
        // Failures from the call or the callback are reported with code 21116.
        AKHttpExceptionHelper.executeException(
            e,
            callback,
            21116
        )
    }
}
