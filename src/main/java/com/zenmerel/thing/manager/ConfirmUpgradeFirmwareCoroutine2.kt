/*
 * Confirms firmware upgrades for a batch of devices: invoke() passes the info list to the API
 * layer, posts the returned string to the callback on the main dispatcher, and hands any exception
 * to the error helper.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 批量确认设备固件升级的协程
 * @property firmwareInfos 设备固件信息列表
 * @property callback 回调接口
 */
internal class ConfirmUpgradeFirmwareCoroutine2(
    private val firmwareInfos: List<AKDeviceFirmwareInfo>?,
    private val callback: IAKCallback<String>?
) {
    suspend operator fun invoke() {
        // This also catches anything onSuccess throws, because withContext rethrows it here. The
        // error helper then runs on the caller's dispatcher, not on Main.
        try {
            // 调用API层批量确认设备固件升级
            val result = AKThingManagerApi.confirmUpgradeFirmwareBatch(firmwareInfos)
            // 切换到主线程
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (ex: Exception) {
            // 处理异常
            AKHttpExceptionHelper.executeException(
                ex,
                callback,
                21027
            )
        }
    }
}
