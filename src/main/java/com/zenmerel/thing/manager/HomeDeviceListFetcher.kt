/*
 * Calls AKThingManagerApi.getHomeAllDeviceList for one home id inside a suspend function. It then
 * passes the resulting list to the callback on the main dispatcher, through a private delivery
 * wrapper. Failures go to AKHttpExceptionHelper with code 21028.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeDeviceListFetcher(
    private val homeId: String?,
    private val callback: IAKCallback<List<AKDeviceInfo>>?
) {

    suspend fun fetch() {
        try {
            val response = AKThingManagerApi.getHomeAllDeviceList(homeId)
            // Only a successful API call reaches this switch to the main dispatcher. A null
            // callback makes deliver a no-op.
            withContext(Dispatchers.Main) { HomeDeviceListDelivery(callback, response).deliver() }
        } catch (ex: Exception) {
            // Exceptions from the request and from onSuccess both end up here.
            AKHttpExceptionHelper.executeException(ex, callback, 21028)
        }
    }

    private class HomeDeviceListDelivery(
        private val callback: IAKCallback<List<AKDeviceInfo>>?,
        private val list: List<AKDeviceInfo>
    ) {
        fun deliver() {
            callback?.onSuccess(list)
        }
    }
}
