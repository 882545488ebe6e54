/*
 * Returns cloud storage state to JS as JSON from AKJsonUtils.toJson, for the storage-free request.
 * Failures reject with the common error map, with -9 and an empty message as defaults.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.cloud.model.AKCloudStateInfo
import com.facebook.react.bridge.Promise

class StorageStateCallback(private val promise: Promise) :
    IAKCallback<AKCloudStateInfo>
{
    override fun onSuccess(result: AKCloudStateInfo?)
    {
        result?.let {
            promise.resolve(
                AKJsonUtils.toJson(it)
            )
        } ?: run {
            // A null state resolves with an empty string instead of rejecting.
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
