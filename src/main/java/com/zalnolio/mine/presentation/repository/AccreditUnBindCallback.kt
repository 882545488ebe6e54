/*
 * Turns the unbind request's callback into a coroutine resume, recording success or error on the
 * caller's own baseData object before returning it.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AccreditUnBindCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>
) : IAKCallback<String> {

    override fun onSuccess(result: String?) {
        baseData.apply {
            state = ReqState.SUCCESS
            // A null result is stored as-is, so SUCCESS does not guarantee non-null data.
            data = result
        }
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        baseData.apply {
            state = ReqState.ERROR
            // The exception may be null even though the state is ERROR.
            exception = e
        }
        continuation.resume(baseData)
    }
}
