/*
 * Calls AKThingManagerApi.getDeviceSwitch with the given device ids inside a suspend function. It
 * then passes the returned list to the callback on the main dispatcher, through a private delivery
 * wrapper. Any exception goes to AKHttpExceptionHelper with code 21030.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceSwitchFetcher(
    private val devices: List<String>?,
    private val callback: IAKCallback<List<AKDeviceInfo>>?
) {

    suspend fun fetch() {
        try {
            val response = AKThingManagerApi.getDeviceSwitch(devices)
            // The callback runs on Dispatchers.Main whatever dispatcher fetch was started on. With
            // a null callback, the list is dropped without error.
            withContext(Dispatchers.Main) { DeviceSwitchDelivery(callback, response).deliver() }
        } catch (ex: Exception) {
            // This catch also covers exceptions thrown by onSuccess inside withContext.
            AKHttpExceptionHelper.executeException(ex, callback, 21030)
        }
    }

    private class DeviceSwitchDelivery(
        private val callback: IAKCallback<List<AKDeviceInfo>>?,
        private val list: List<AKDeviceInfo>
    ) {
        fun deliver() {
            callback?.onSuccess(list)
        }
    }
}
