/*
 * Adapts a String-returning callback to a coroutine: the first argument is resumed with the
 * second. That holder gets SUCCESS and the result, or ERROR and the exception.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UpdatePasswordCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>,
) : IAKCallback<String> {

    /**
     * The result is stored exactly as given, including null, so callers must still null-check data
     * after SUCCESS.
     */
    override fun onSuccess(result: String?) {
        baseData.state = ReqState.SUCCESS
        baseData.data = result
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        baseData.state = ReqState.ERROR
        baseData.exception = e
        continuation.resume(baseData)
    }
}
