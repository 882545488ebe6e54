/*
 * Fetches the shared-device list through AKThingManagerApi and delivers it to the callback on the
 * main thread; failures go to AKHttpExceptionHelper with code 21005.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取被分享设备列表请求
 */
internal suspend fun ShareDeviceListLoader(callback: IAKCallback<List<AKDeviceInfo>>?) {
    try {
        // The request runs on the caller's dispatcher, and only the delivery switches to Main.
        val result = AKThingManagerApi.getShareDeviceList()
        withContext(Dispatchers.Main) {
            callback?.onSuccess(result)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, 21005)
    }
}
