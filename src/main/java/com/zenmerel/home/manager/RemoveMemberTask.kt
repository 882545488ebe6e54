/*
 * Removes a member from a home through the home manager API. The returned string goes to the
 * callback on the main thread, and any exception goes to the shared exception helper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until removeMember returns; nulls in homeId or memberId are passed through
 * unchecked.
 */
internal suspend fun removeMemberTask(
    homeId: String?,
    memberId: String?,
    callback: IAKCallback<String>?
) {
    try {
        var result = AKHomeManagerApi.removeMember(homeId, memberId)
        // Only the callback runs on the main thread; the API call stays on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            if (callback != null) {
                callback.onSuccess(result)
            }
        }
    } catch (e: Exception) {
        // This also catches an exception thrown by onSuccess, so a failing callback reaches the
        // helper too.
        AKHttpExceptionHelper.executeException(e, callback, 21117)
    }
}
