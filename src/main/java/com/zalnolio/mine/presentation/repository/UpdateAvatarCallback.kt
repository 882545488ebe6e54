/*
 * Turns an upload callback's final outcome into a resumed coroutine that carries the caller's
 * AKBaseData. That holder contains either the returned URL or the exception.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.core.exception.AKException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UpdateAvatarCallback(
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>,
) : IAKUploadCallback {

    override fun onSuccess(url: String?) {
        baseData.state = ReqState.SUCCESS
        // A null URL is stored as an empty string, so a successful result never carries null data.
        baseData.data = url ?: ""
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        baseData.state = ReqState.ERROR
        baseData.exception = e
        continuation.resume(baseData)
    }

    /**
     * Progress reports are ignored, and only success or failure resumes the coroutine.
     */
    override fun onProgress(percent: Int) {

    }
}
