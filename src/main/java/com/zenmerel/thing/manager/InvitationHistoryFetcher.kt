/*
 * Calls AKThingManagerApi.getReceivedInvitationHistoryList, which takes no arguments, inside a
 * suspend function. It hands the list to the callback on the main dispatcher through a private
 * delivery wrapper. Any exception, including one from onSuccess, goes to AKHttpExceptionHelper
 * with code 21018.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InvitationHistoryFetcher(private val callback: IAKCallback<List<AKShareInviteInfo>>?) {

    suspend fun fetch() {
        try {
            val response = AKThingManagerApi.getReceivedInvitationHistoryList()
            // If the callback is null, the fetched list is never reported.
            withContext(Dispatchers.Main) { InvitationHistoryDelivery(callback, response).deliver() }
        } catch (ex: Exception) {
            AKHttpExceptionHelper.executeException(ex, callback, 21018)
        }
    }

    private class InvitationHistoryDelivery(
        private val callback: IAKCallback<List<AKShareInviteInfo>>?,
        private val list: List<AKShareInviteInfo>
    ) {
        fun deliver() {
            callback?.onSuccess(list)
        }
    }
}
