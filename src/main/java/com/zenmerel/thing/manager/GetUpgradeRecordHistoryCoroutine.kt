/*
 * Fetches one page of upgrade records for a device through AKThingManagerApi and reports it to the
 * callback on the main dispatcher, routing failures to AKHttpExceptionHelper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getUpgradeRecordHistoryCoroutine(
    deviceId: String?,
    pageIndex: Int,
    pageSize: Int,
    callback: IAKCallback<AKPageDeviceFirmwareInfo>?,
) {
    try {
        // pageIndex and pageSize go to the API unchecked, so any range rules are left to the API.
        val res = AKThingManagerApi.getUpgradeRecordHistory(deviceId, pageIndex, pageSize)
        withContext(Dispatchers.Main) {
            callback?.onSuccess(res)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(
            e,
            callback,
            21025,
        )
    }
}
