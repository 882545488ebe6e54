/*
 * Unbinds several devices in one request: invoke() sends the id list, even when null, to the API
 * layer and returns its string result to the callback on the main dispatcher; failures go to the
 * error helper instead.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 批量解绑设备的协程
 * @property deviceIds 设备ID列表
 * @property callback 回调接口
 */
internal class UnbindDeviceBatchCoroutine(
    private val deviceIds: List<String>?,
    private val callback: IAKCallback<String>?
) {
    /**
     * Suspends until the API call finishes. Normally only one of onSuccess or the error helper is
     * reached, but an exception thrown inside onSuccess also reaches the helper.
     */
    suspend operator fun invoke() {
        try {
            // 调用API层进行批量解绑
            val result = AKThingManagerApi.unbindDeviceBatch(deviceIds)
            // 切换到主线程
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (ex: Exception) {
            // 处理异常
            AKHttpExceptionHelper.executeException(
                ex,
                callback,
                21011
            )
        }
    }
}
