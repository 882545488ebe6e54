/*
 * Asks the API for upgrade progress of one firmware info object and passes the info it returns to
 * an optional callback on the main dispatcher.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchUpgradeProgress(
    private val info: AKDeviceFirmwareInfo?,
    private val callback: IAKCallback<AKDeviceFirmwareInfo>?
) {

    suspend operator fun invoke() {
        try {
            // A null info is forwarded as is, so any exception this call throws goes to the catch
            // below.
            val result = AKThingManagerApi.getUpgradeProgress(info)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21010)
        }
    }
}
