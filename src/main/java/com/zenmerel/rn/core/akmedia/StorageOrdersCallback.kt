/*
 * Returns a page of storage orders to JS as JSON produced by AKJsonUtils.toJson. A failure rejects
 * with the exception's code and message, or with -9 and "" when none is given.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.cloud.model.AKOrdersList
import com.facebook.react.bridge.Promise

class StorageOrdersCallback(private val promise: Promise) :
    IAKCallback<AKOrdersList>
{
    override fun onSuccess(result: AKOrdersList?)
    {
        result?.let {
            promise.resolve(
                AKJsonUtils.toJson(it)
            )
        } ?: run {
            // A null order list still resolves, with an empty string, so JS sees success with no
            // data.
            promise.resolve("")
        }
    }

    override fun onFailed(e: AKException?)
    {

        val errMsg = e?.errMsg ?: ""
        val errCode = e?.errCode ?: -9
        promise.reject(
            "${e?.errCode}",
            RnCallbackMapUtil.getCommonErrorMap(errCode, errMsg)
        )
    }
}
