/*
 * Fetches the received-share count from AKThingManagerApi and reports it to the callback on the
 * main dispatcher. Unlike the other fetchers, it calls onSuccess directly, without a delivery
 * wrapper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedReceivedCountFetcher(private val callback: IAKCallback<Int>?) {

    suspend fun fetch() {
        try {
            val response = AKThingManagerApi.getDeviceSharedReceivedCount()
            withContext(Dispatchers.Main) {
                callback?.onSuccess(response)
            }
        } catch (ex: Exception) {
            // Failures, including any thrown by onSuccess, are passed with code 21022 to
            // AKHttpExceptionHelper.
            AKHttpExceptionHelper.executeException(ex, callback, 21022)
        }
    }
}
