/*
 * Joins a home with an invitation code, delivers the returned string to the callback on the main
 * thread, and routes any exception to the shared error helper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object JoinHomeByInvitationContinuation {

    suspend operator fun invoke(
        invitation: String?,
        callback: IAKCallback<String>?
    ) {
        try {
            val data =
                AKHomeManagerApi.joinHomeByInvitationCode(invitation)
            withContext(Dispatchers.Main) {
                // A null callback drops the result silently, but the call still completes.
                callback?.onSuccess(data)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(
                e,
                callback,
                21115
            )
        }
    }

}
