/*
 * Fetches the share details of one device and returns them to the callback on the main thread;
 * exceptions are routed to AKHttpExceptionHelper with code 21014.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.share.AKShareDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取分享设备详情
 */
internal suspend fun ShareDeviceDetailLoader(
    deviceId: String?,
    callback: IAKCallback<AKShareDeviceInfo>?
) {
    try {
        // The deviceId goes to the API exactly as given, null included.
        val result = AKThingManagerApi.getShareDeviceDetail(deviceId)
        withContext(Dispatchers.Main) {
            callback?.onSuccess(result)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21014)
    }
}
