/*
 * Unbinds one device by its possibly null id: API call, then onSuccess on the main dispatcher, or
 * the error helper with code 21002 on any exception.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 解绑设备的协程
 * @property deviceId 设备ID
 * @property callback 回调接口
 */
internal class UnbindDeviceCoroutine(
    private val deviceId: String?,
    private val callback: IAKCallback<String>?
) {
    suspend operator fun invoke() {
        try {
            // 调用API层进行解绑
            val result = AKThingManagerApi.unbindDevice(deviceId)
            // 切换到主线程
            withContext(Dispatchers.Main) {
                // If no main dispatcher is available, withContext throws before this runs, and the
                // call ends in the error helper instead.
                callback?.onSuccess(result)
            }
        } catch (ex: Exception) {
            // 处理异常
            AKHttpExceptionHelper.executeException(
                ex,
                callback,
                21002
            )
        }
    }
}
