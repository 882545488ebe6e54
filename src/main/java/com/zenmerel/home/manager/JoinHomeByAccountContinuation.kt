/*
 * Joins a home by account: the API call runs in the caller's coroutine context, and its string
 * result is delivered to the callback on the main thread.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object JoinHomeByAccountContinuation {

    suspend operator fun invoke(
        uid: String?,
        homeId: String?,
        memberNicName: String?,
        role: String?,
        callback: IAKCallback<String>?
    ) {
        try {
            val data =
                AKHomeManagerApi.joinHomeByAccount(uid, homeId, memberNicName, role)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(data)
            }
        } catch (e: Exception) {
            // Failures from the API call and from onSuccess both land here, because the
            // main-thread switch sits inside the try.
            AKHttpExceptionHelper.executeException(e, callback, 21114)
        }
    }

}
