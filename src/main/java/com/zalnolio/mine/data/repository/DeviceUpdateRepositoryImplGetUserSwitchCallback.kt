/*
 * Adapts the user-switch callback to a suspended coroutine. Either outcome is written into the
 * supplied baseData, and that same object is handed back through the continuation.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo

import kotlin.Result
import kotlin.coroutines.Continuation

class DeviceUpdateRepositoryImplGetUserSwitchCallback(
    private val continuation: Continuation<AKBaseData<AKUserSwitchInfo>>,
    private val baseData: AKBaseData<AKUserSwitchInfo>
) : IAKCallback<AKUserSwitchInfo> {
    
    override fun onSuccess(result: AKUserSwitchInfo?) {
        baseData.state = ReqState.SUCCESS
        baseData.data = result
        continuation.resumeWith(Result.success(baseData))
    }
    
    override fun onFailed(e: AKException?) {
        baseData.state = ReqState.ERROR
        baseData.exception = e
        // The error path still resumes normally, so callers must check state and exception rather
        // than catch. A null e leaves exception null.
        continuation.resumeWith(Result.success(baseData))
    }
}
