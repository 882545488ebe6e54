/*
 * Suspends a coroutine on a callback-style request: the outcome is written into the shared
 * baseData object, which is then handed back through the continuation.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AccreditBindLoggedInCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>
) : IAKCallback<String> {

    override fun onSuccess(result: String?) {
        baseData.apply {
            state = ReqState.SUCCESS
            data = result
        }
        // The same baseData instance given to the constructor is resumed with, now carrying
        // SUCCESS and the result, which may be null.
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        baseData.apply {
            state = ReqState.ERROR
            exception = e
        }
        // On failure the data field is left as it was; only the state and exception change before
        // resuming.
        continuation.resume(baseData)
    }
}
