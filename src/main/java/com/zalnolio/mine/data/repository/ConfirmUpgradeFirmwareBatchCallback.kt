/*
 * Adapts the batch firmware-upgrade confirmation callback to a coroutine, resuming it with the
 * supplied AKBaseData set to SUCCESS with the returned string or to ERROR with the exception.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ConfirmUpgradeFirmwareBatchCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>
) : IAKCallback<String> {

    /**
     * A null result is stored as it is, and the state still reads SUCCESS.
     */
    override fun onSuccess(result: String?) {
        continuation.resume(baseData.apply {
            state = ReqState.SUCCESS
            data = result
        })
    }

    override fun onFailed(e: AKException?) {
        continuation.resume(baseData.apply {
            state = ReqState.ERROR
            exception = e
        })
    }
}
