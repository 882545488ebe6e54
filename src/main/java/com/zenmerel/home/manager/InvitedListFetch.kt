/*
 * Loads the invited-home list and delivers it to the callback on the main dispatcher, passing any
 * exception to AKHttpExceptionHelper along with 21120.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.home.AKInvitedInfo
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun invitedListFetch(callback: IAKCallback<List<AKInvitedInfo>>?) {
    try {
        val result = AKHomeManagerApi.getInvitedHomeList()
        withContext(Dispatchers.Main) {
            // If the callback is null, the request still runs and its result is dropped.
            callback?.onSuccess(result)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21120)
    }
}
