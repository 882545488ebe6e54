/*
 * Fetches a list of AKShareInviteInfo entries from AKThingManagerApi and posts it to the callback
 * on the main dispatcher, using the same try, switch and report steps as the other fetch classes
 * in this package.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedListFetch(
    private val callback: IAKCallback<List<AKShareInviteInfo>>?,
) {

    suspend operator fun invoke() {
        try {
            val list = AKThingManagerApi.getDeviceSharedListFromUser()
            withContext(Dispatchers.Main) {
                callback?.onSuccess(list)
            }
        } catch (e: Exception) {
            // Every failure of this request is reported with code 21020, and a null callback is
            // passed through as is.
            AKHttpExceptionHelper.executeException(
                e,
                callback,
                21020
            )
        }
    }
}
