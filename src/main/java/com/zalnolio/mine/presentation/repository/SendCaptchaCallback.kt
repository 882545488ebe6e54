/*
 * Bridges a callback-style request that returns a String back into a suspended coroutine. The
 * caller supplies both the continuation and the AKBaseData holder, and whichever callback fires
 * fills that same holder and resumes the coroutine with it.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SendCaptchaCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>,
) : IAKCallback<String> {

    override fun onSuccess(result: String?) {
        baseData.state = ReqState.SUCCESS
        baseData.data = result
        continuation.resume(baseData)
    }

    /**
     * Failure leaves data as the caller set it, so callers should check state before reading data.
     */
    override fun onFailed(e: AKException?) {
        baseData.state = ReqState.ERROR
        baseData.exception = e
        continuation.resume(baseData)
    }
}
