/*
 * Sends the enabled flag for the notice switch through AKThingManagerApi and passes the returned
 * message string to the callback on the main dispatcher.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoticeSwitchUpdate(
    private val enabled: Boolean,
    private val callback: IAKCallback<String>?,
) {

    suspend operator fun invoke() {
        try {
            val message = AKThingManagerApi.updateNoticeSwitch(enabled)
            // Only the success path switches dispatchers; an exception thrown by onSuccess is
            // still caught below.
            withContext(Dispatchers.Main) {
                callback?.onSuccess(message)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(
                e,
                callback,
                21032
            )
        }
    }
}
