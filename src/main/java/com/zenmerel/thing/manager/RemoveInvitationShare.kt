/*
 * Asks the API to remove an invitation and share mapping for a numeric id with device and user
 * ids, then reports the string result on the main dispatcher or hands any exception to the helper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveInvitationShare(
    private val id: Int,
    private val deviceId: String?,
    private val userId: String?,
    private val callback: IAKCallback<String>?
) {
    suspend operator fun invoke() {
        try {
            val result = AKThingManagerApi.removeInvitationAndShareMapping(id, deviceId, userId)
            withContext(Dispatchers.Main) {
                // With a null callback the result is dropped, though the request has still run.
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21015)
        }
    }
}
