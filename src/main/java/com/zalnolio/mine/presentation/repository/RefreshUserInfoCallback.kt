/*
 * Turns the user-info refresh callback into a coroutine resumption. The supplied AKBaseData is
 * marked SUCCESS with the AKUserInfo, or ERROR with the exception, and then handed back.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RefreshUserInfoCallback(
    private val continuation: Continuation<AKBaseData<AKUserInfo>>,
    private val baseData: AKBaseData<AKUserInfo>
) : IAKCallback<AKUserInfo> {
    override fun onSuccess(result: AKUserInfo?) {
        baseData.apply {
            this.state = ReqState.SUCCESS
            // The result is nullable, so a SUCCESS state can still come with null data, and
            // readers should check both.
            this.data = result
        }
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        baseData.apply {
            this.state = ReqState.ERROR
            this.exception = e
        }
        continuation.resume(baseData)
    }
}
