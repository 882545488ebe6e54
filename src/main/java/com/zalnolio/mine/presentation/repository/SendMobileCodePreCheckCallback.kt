/*
 * Resumes a suspended coroutine with the outcome of a Boolean request. The caller-supplied
 * AKBaseData is the single result object for both success and failure.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SendMobileCodePreCheckCallback(
    private val continuation: Continuation<AKBaseData<Boolean>>,
    private val baseData: AKBaseData<Boolean>,
) : IAKCallback<Boolean> {

    override fun onSuccess(result: Boolean?) {
        baseData.state = ReqState.SUCCESS
        baseData.data = result
        continuation.resume(baseData)
    }

    /**
     * The exception may be null, so the ERROR state is the reliable sign of failure, and data
     * keeps whatever the caller put there.
     */
    override fun onFailed(e: AKException?) {
        baseData.state = ReqState.ERROR
        baseData.exception = e
        continuation.resume(baseData)
    }
}
