/*
 * Turns a callback-style request into a value a suspended coroutine can receive: either outcome
 * fills the caller's AKBaseData and resumes the continuation with that same object.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UploadDeviceLogCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>
) : IAKCallback<String> {
    override fun onSuccess(result: String?) {
        // Mutates the instance passed in, so the caller's own object carries the final state and
        // data.
        baseData.apply {
            state = ReqState.SUCCESS
            data = result
        }
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        baseData.apply {
            state = ReqState.ERROR
            exception = e
        }
        // A continuation may resume only once, so one callback must fire only one of these two
        // methods.
        continuation.resume(baseData)
    }
}
