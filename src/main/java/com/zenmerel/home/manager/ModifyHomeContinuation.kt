/*
 * Updates a home's name and coordinate through one API call made in the caller's coroutine
 * context, then reports the returned string to the callback on the main thread.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.home.AKCoordinate
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ModifyHomeContinuation {

    suspend operator fun invoke(
        uid: String?,
        homeId: String?,
        name: String?,
        coordinate: AKCoordinate?,
        callback: IAKCallback<String>?
    ) {
        try {
            val data = AKHomeManagerApi.modifyHome(
                uid,
                homeId,
                name,
                coordinate
            )
            withContext(Dispatchers.Main) {
                callback?.onSuccess(data)
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by onSuccess, goes to the helper together with
            // the callback and code 21103.
            AKHttpExceptionHelper.executeException(e, callback, 21103)
        }
    }

}
