/*
 * Bridges the device-switch update callback to a coroutine by filling baseData and resuming the
 * continuation with it.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException

import kotlin.Result
import kotlin.coroutines.Continuation

class DeviceUpdateRepositoryImplUpdateDeviceSwitchCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>
) : IAKCallback<String> {
    
    override fun onSuccess(result: String?) {
        baseData.state = ReqState.SUCCESS
        baseData.data = result
        continuation.resumeWith(Result.success(baseData))
    }
    
    override fun onFailed(e: AKException?) {
        baseData.state = ReqState.ERROR
        baseData.exception = e
        // Errors are delivered as a value with ERROR state, not thrown into the awaiting
        // coroutine.
        continuation.resumeWith(Result.success(baseData))
    }
}
