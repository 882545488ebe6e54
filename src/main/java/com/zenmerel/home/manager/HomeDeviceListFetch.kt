/*
 * Loads one home's device list and hands it to the callback. Any exception from the request or
 * from delivery goes to AKHttpExceptionHelper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun homeDeviceListFetch(homeId: String?, callback: IAKCallback<List<AKDeviceInfo>>?) {
    try {
        val result = AKHomeManagerApi.getHomeDeviceList(homeId)
        // Only delivery moves to the main dispatcher; the request above runs in the caller's
        // coroutine context.
        withContext(Dispatchers.Main) {
            callback?.onSuccess(result)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21110)
    }
}
