/*
 * Changes a home member's nickname through the API, with the call running in the caller's
 * coroutine context; the returned string reaches the callback on the main thread, and failures go
 * to the error helper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ModifyMemberInfoContinuation {

    suspend operator fun invoke(
        uid: String?,
        homeId: String?,
        memberId: String?,
        memberNickName: String?,
        callback: IAKCallback<String>?
    ) {
        try {
            val data = AKHomeManagerApi.modifyMemberInfo(
                uid,
                homeId,
                memberId,
                memberNickName
            )
            // withContext suspends until onSuccess returns, so invoke finishes only after the
            // callback has run.
            withContext(Dispatchers.Main) {
                callback?.onSuccess(data)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(
                e,
                callback,
                21118
            )
        }
    }

}
