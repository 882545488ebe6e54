/*
 * Resumes a waiting coroutine from the firmware-upgrade confirmation callback, filling the given
 * AKBaseData with SUCCESS and the string, or with ERROR and the exception.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The continuation may be resumed only once, so one callback per request is expected.
 */
class ConfirmUpgradeFirmwareCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>
) : IAKCallback<String> {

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
