/*
 * Loads the home list, records the first home as AKHomeManager's current home, then delivers the
 * list on the main dispatcher; exceptions go to AKHttpExceptionHelper.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun homeListFetch(callback: IAKCallback<List<AKHomeInfo>>?) {
    try {
        val result = AKHomeManagerApi.getHomeList()
        // A null or empty list leaves currentHomeId unchanged, and a null first entry sets it to
        // null.
        if (!result.isNullOrEmpty()) {
            AKHomeManager.currentHomeId = result[0]?.homeId
        }
        // currentHomeId is set before onSuccess runs, so the callback already sees the new value.
        withContext(Dispatchers.Main) {
            callback?.onSuccess(result)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21104)
    }
}
