/*
 * Resumes a suspended coroutine with a newly built AKBaseData: SUCCESS with the returned string,
 * or ERROR with the exception.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UploadFeedbackMediaCallback(
    private val continuation: Continuation<AKBaseData<String>>
) : IAKCallback<String> {
    /**
     * A null result is still reported as SUCCESS, with null data.
     */
    override fun onSuccess(result: String?) {
        val baseData = AKBaseData<String>().apply {
            state = ReqState.SUCCESS
            this.data = result
        }
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        val baseData = AKBaseData<String>().apply {
            state = ReqState.ERROR
            // The exception may be null, so an ERROR state does not promise an exception object.
            exception = e
        }
        // Calling both methods on one callback would resume the continuation twice, which Kotlin
        // rejects.
        continuation.resume(baseData)
    }
}
