/*
 * Suspends a callback-style device list request and resumes the coroutine with an AKBaseData that
 * holds either the list or the error.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 把回调结果（设备列表或异常）包装成 AKBaseData 后恢复协程
 */
class DeviceCountCallback(
    private val continuation: Continuation<AKBaseData<List<AKDeviceInfo>>>,
) : IAKCallback<List<AKDeviceInfo>> {
    override fun onSuccess(data: List<AKDeviceInfo>?) {
        continuation.resume(AKBaseData<List<AKDeviceInfo>>().apply {
            state = ReqState.SUCCESS
            this.data = data
        })
    }

    override fun onFailed(e: AKException?) {
        // Failure also resumes normally instead of throwing, so the caller must check state, and
        // the continuation accepts only one resume.
        continuation.resume(AKBaseData<List<AKDeviceInfo>>().apply {
            state = ReqState.ERROR
            exception = e
        })
    }
}
