/*
 * Returns VIP status to JS for a promise that may be null. Every resolve and reject goes through a
 * null check, so a missing promise makes both outcomes silent no-ops. A non-null state is sent as
 * JSON from AKJsonUtils.toJson, a null state resolves as "", and a failure rejects with the common
 * error map.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.cloud.model.AKCloudStateInfo
import com.facebook.react.bridge.Promise

class VipStatusCallback(private val promise: Promise?) :
    IAKCallback<AKCloudStateInfo>
{
    override fun onSuccess(result: AKCloudStateInfo?)
    {
        result?.let {
            promise?.resolve(
                AKJsonUtils.toJson(it)
            )
        } ?: run {
            promise?.resolve("")
        }
    }

    override fun onFailed(e: AKException?)
    {
        // The error code and message are read only when a promise exists; without one the failure
        // is dropped.
        promise?.let {
            val errMsg = e?.errMsg ?: ""
            val errCode = e?.errCode ?: -9
            it.reject(
                "${e?.errCode}",
                RnCallbackMapUtil.getCommonErrorMap(errCode, errMsg)
            )
        }
    }
}
