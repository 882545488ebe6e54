/*
 * Turns the callback-based firmware-history request into a suspended coroutine. Whichever callback
 * runs fills the shared baseData and resumes the continuation with it.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo

import kotlin.Result
import kotlin.coroutines.Continuation

class DeviceUpdateRepositoryImplGetUpgradeRecordHistoryCallback(
    private val continuation: Continuation<AKBaseData<AKPageDeviceFirmwareInfo>>,
    private val baseData: AKBaseData<AKPageDeviceFirmwareInfo>
) : IAKCallback<AKPageDeviceFirmwareInfo> {
    
    override fun onSuccess(result: AKPageDeviceFirmwareInfo?) {
        baseData.state = ReqState.SUCCESS
        baseData.data = result
        continuation.resumeWith(Result.success(baseData))
    }
    
    override fun onFailed(e: AKException?) {
        baseData.state = ReqState.ERROR
        baseData.exception = e
        // Failure also resumes with Result.success, so the waiting coroutine receives an
        // ERROR-state AKBaseData instead of an exception.
        continuation.resumeWith(Result.success(baseData))
    }
}
