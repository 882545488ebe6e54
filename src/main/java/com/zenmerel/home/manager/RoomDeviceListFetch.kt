/*
 * Fetches the rooms and devices for homeId and delivers them on the main dispatcher. Exceptions,
 * including any thrown inside onSuccess, go to AKHttpExceptionHelper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun roomDeviceListFetch(homeId: String?, callback: IAKCallback<List<AKRoomDeviceInfo>>?) {
    try {
        // homeId is not checked here, so a null id reaches the API call unchanged.
        val result = AKHomeManagerApi.getHomeRoomAndDeviceList(homeId)
        withContext(Dispatchers.Main) {
            callback?.onSuccess(result)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21111)
    }
}
