/*
 * Adapts the logout callback to a suspended coroutine. It writes the outcome into the supplied
 * AKBaseData and resumes with that same object.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LogoutCallback(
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
        baseData.apply {
            this.state = ReqState.ERROR
            // The exception is nullable, so an ERROR result may arrive without one.
            this.exception = e
        }
        continuation.resume(baseData)
    }
}
