/*
 * Resumes a coroutine with the shared device list on success, or with null on failure, so a null
 * result does not tell a failure apart from a null success result.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SharedDeviceListCallback(
    private val continuation: Continuation<List<AKDeviceInfo>?>
) : IAKCallback<List<AKDeviceInfo>> {
    override fun onSuccess(result: List<AKDeviceInfo>?) {
        continuation.resume(result)
    }

    override fun onFailed(e: AKException?) {
        continuation.resume(null)
    }
}
