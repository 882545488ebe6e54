/*
 * Revokes a home invitation, identified by a nullable integer id, through the home manager API.
 * The result reaches the callback on the main thread, and failures go to the exception helper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun revokeInvitationTask(
    homeId: String?,
    invitationId: Int?,
    callback: IAKCallback<String>?
) {
    try {
        var result = AKHomeManagerApi.revokeInvitation(homeId, invitationId)
        withContext(Dispatchers.Main) {
            // With a null callback the API call still runs, but its result is dropped.
            if (callback != null) {
                callback.onSuccess(result)
            }
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21113)
    }
}
