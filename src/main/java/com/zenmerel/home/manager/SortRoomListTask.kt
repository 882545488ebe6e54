/*
 * Sends a new room ordering for a home to the home manager API. It reports the string result on
 * the main thread and routes any exception to the exception helper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.home.AKRoomSort
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unlike the other tasks, roomSorts is non-null, so callers must supply a list, while homeId may
 * still be null.
 */
internal suspend fun sortRoomListTask(
    homeId: String?,
    roomSorts: List<AKRoomSort>,
    callback: IAKCallback<String>?
) {
    try {
        var result = AKHomeManagerApi.sortRoomList(homeId, roomSorts)
        withContext(Dispatchers.Main) {
            if (callback != null) {
                callback.onSuccess(result)
            }
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21109)
    }
}
