/*
 * Hands a device-list result to a suspended coroutine: the list is resumed on success, and null on
 * failure.
 */
package com.zalnolio.mine.presentation.repository

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DeviceListCallback(
    private val continuation: Continuation<List<AKDeviceInfo>?>
) : IAKCallback<List<AKDeviceInfo>> {
    override fun onSuccess(result: List<AKDeviceInfo>?) {
        continuation.resume(result)
    }

    /**
     * The exception is dropped, so a null result can mean either a failure or a null success
     * result.
     */
    override fun onFailed(e: AKException?) {
        continuation.resume(null)
    }
}
