/*
 * Turns an IAKCallback for app update info into a coroutine resume, handing back the caller's
 * AKBaseData marked SUCCESS or ERROR.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.independent.model.AppUpdateInfo
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * baseData is mutated in place and is itself the value the coroutine receives.
 */
class AppUpdateInfoCallback(
    private val continuation: Continuation<AKBaseData<AppUpdateInfo?>>,
    private val baseData: AKBaseData<AppUpdateInfo?>
) : IAKCallback<AppUpdateInfo?> {

    override fun onSuccess(result: AppUpdateInfo?) {
        continuation.resume(baseData.apply {
            state = ReqState.SUCCESS
            data = result
        })
    }

    /**
     * Only state and exception change here, so data keeps whatever value it already held.
     */
    override fun onFailed(e: AKException?) {
        continuation.resume(baseData.apply {
            state = ReqState.ERROR
            exception = e
        })
    }
}
