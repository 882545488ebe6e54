/*
 * Turns an event list reply into a promise outcome. A string result is passed through and null
 * resolves as an empty string. A failure rejects with the common error map, using code -9 and an
 * empty message when no exception is given.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.facebook.react.bridge.Promise

class EventListCallback(private val promise: Promise) : IAKCallback<String>
{
    override fun onSuccess(result: String?)
    {
        if(result == null) promise.resolve("")
        else promise.resolve(result)
    }

    override fun onFailed(e: AKException?)
    {
        val errMsg = e?.errMsg ?: ""
        val errCode = e?.errCode ?: -9
        promise.reject("${e?.errCode}", RnCallbackMapUtil.getCommonErrorMap(errCode, errMsg))
    }
}
