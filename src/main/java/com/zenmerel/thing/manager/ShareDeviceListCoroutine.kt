/*
 * Fetches the devices that can be shared, copies each one into a new AKDeviceInfo, and passes the
 * resulting list to the callback on the main dispatcher, while exceptions go to the shared helper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareDeviceListCoroutine(callback: IAKCallback<List<AKDeviceInfo>>?) {
    try {
        val deviceList = AKThingManagerApi.getCanShareDeviceList()
        val list = ArrayList<AKDeviceInfo>()
        // A null response gives an empty list, not an error.
        deviceList?.forEach {
            // Only these five fields are copied, and every other field is left as the no-argument
            // constructor sets it.
            list.add(AKDeviceInfo().apply {
                deviceId = it.deviceId
                customName = it.deviceCustomName
                icon = it.deviceIcon
                iotId = it.iotId
                shareCount = it.shareCount
            })
        }
        withContext(Dispatchers.Main) { callback?.onSuccess(list) }
    } catch (ex: Exception) {
        AKHttpExceptionHelper.executeException<List<AKDeviceInfo>>(ex, callback, 21013)
    }
}
