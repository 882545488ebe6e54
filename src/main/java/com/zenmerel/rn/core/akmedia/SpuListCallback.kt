/*
 * Passes the SPU list string through to JS. Failures reject with the common error map, defaulting
 * to -9 and an empty message.
 */
package com.zenmerel.rn.core.akmedia

import android.text.TextUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.facebook.react.bridge.Promise

class SpuListCallback(private val promise: Promise) : IAKCallback<String>
{
    override fun onSuccess(result: String?)
    {
        // TextUtils.isEmpty is true for both null and "", so either case resolves as the same
        // empty string.
        if(TextUtils.isEmpty(result)) promise.resolve("")
        else promise.resolve(result)
    }

    override fun onFailed(e: AKException?)
    {
        val errMsg = e?.errMsg ?: ""
        val errCode = e?.errCode ?: -9
        promise.reject("${e?.errCode}", RnCallbackMapUtil.getCommonErrorMap(errCode, errMsg))
    }
}
