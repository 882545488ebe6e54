/*
 * Loads the device list from AKThingManagerApi, then delivers it on the main dispatcher; with a
 * null callback the result is dropped.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceListFetch(
    private val callback: IAKCallback<List<AKDeviceInfo>>?,
) {

    suspend operator fun invoke() {
        try {
            val list = AKThingManagerApi.getDeviceList()
            withContext(Dispatchers.Main) {
                callback?.onSuccess(list)
            }
        } catch (e: Exception) {
            // Failures go to the helper with code 21001, without switching to the main dispatcher
            // first.
            AKHttpExceptionHelper.executeException(e, callback, 21001)
        }
    }
}
