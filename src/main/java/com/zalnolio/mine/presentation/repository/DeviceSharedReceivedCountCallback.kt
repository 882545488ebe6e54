/*
 * Resumes a waiting coroutine with the caller-supplied AKBaseData after filling it in place, as
 * SUCCESS with the count or as ERROR with the exception.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DeviceSharedReceivedCountCallback(
    private val continuation: Continuation<AKBaseData<Int>>,
    private val baseData: AKBaseData<Int>
) : IAKCallback<Int> {
    override fun onSuccess(result: Int?) {
        baseData.apply {
            this.state = ReqState.SUCCESS
            this.data = result
        }
        // The instance passed to the constructor is the one resumed, so the caller's own object
        // carries the outcome.
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        baseData.apply {
            this.state = ReqState.ERROR
            this.exception = e
        }
        continuation.resume(baseData)
    }
}
