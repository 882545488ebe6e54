/*
 * Resumes the waiting coroutine once the String request behind it finishes. It writes SUCCESS and
 * the returned value, or ERROR and the exception, into the AKBaseData passed in.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UpdateNickNameCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>,
) : IAKCallback<String> {

    override fun onSuccess(result: String?) {
        baseData.state = ReqState.SUCCESS
        baseData.data = result
        continuation.resume(baseData)
    }

    /**
     * The exception may be null, so ERROR is the signal callers should test, and data is left as
     * the caller set it.
     */
    override fun onFailed(e: AKException?) {
        baseData.state = ReqState.ERROR
        baseData.exception = e
        continuation.resume(baseData)
    }
}
