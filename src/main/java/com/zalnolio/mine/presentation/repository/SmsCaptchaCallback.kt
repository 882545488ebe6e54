/*
 * Wraps the SMS captcha callback for a coroutine. The outcome goes into the caller's AKBaseData as
 * SUCCESS with the returned string, or as ERROR with the exception.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SmsCaptchaCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>
) : IAKCallback<String> {
    override fun onSuccess(result: String?) {
        baseData.apply {
            this.state = ReqState.SUCCESS
            this.data = result
        }
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        // onFailed leaves data untouched, so a reused baseData keeps any earlier value alongside
        // the ERROR state.
        baseData.apply {
            this.state = ReqState.ERROR
            this.exception = e
        }
        continuation.resume(baseData)
    }
}
