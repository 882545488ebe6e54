/*
 * Settles a free storage claim. Success always resolves with an empty string, whatever the result.
 * A failure rejects with the common error map, defaulting to code -9 and an empty message.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.facebook.react.bridge.Promise

class GainStorageCallback(private val promise: Promise) : IAKCallback<String>
{
    override fun onSuccess(result: String?)
    {
        promise.resolve("")
    }

    override fun onFailed(e: AKException?)
    {
        val errMsg = e?.errMsg ?: ""
        val errCode = e?.errCode ?: -9
        promise.reject("${e?.errCode}", RnCallbackMapUtil.getCommonErrorMap(errCode, errMsg))
    }
}
