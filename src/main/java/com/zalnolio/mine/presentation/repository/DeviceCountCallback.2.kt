package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Turns the callback into one resume of the waiting continuation: SUCCESS with the list, or ERROR
 * carrying the exception.
 */
internal class DeviceCountCallback(
    private val continuation: Continuation<AKBaseData<List<AKDeviceInfo>>>
) : IAKCallback<List<AKDeviceInfo>> {
    override fun onSuccess(result: List<AKDeviceInfo>) {
        continuation.resume(
            AKBaseData<List<AKDeviceInfo>>().apply {
                this.state = ReqState.SUCCESS
                this.data = result
            }
        )
    }

    /**
     * A failure resumes normally instead of throwing, so the caller must check state.
     */
    override fun onFailed(e: AKException) {
        continuation.resume(
            AKBaseData<List<AKDeviceInfo>>().apply {
                this.state = ReqState.ERROR
                this.exception = e
            }
        )
    }
}
