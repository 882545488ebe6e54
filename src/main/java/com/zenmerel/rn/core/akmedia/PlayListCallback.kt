/*
 * Returns a cloud playlist to JS as a JSON string from AKJsonUtils.toJson. Failures reject with
 * the common error map.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.cloud.model.AKCloudPlayList
import com.facebook.react.bridge.Promise

class PlayListCallback(private val promise: Promise) : IAKCallback<AKCloudPlayList>
{
    override fun onSuccess(playList: AKCloudPlayList?)
    {
        // A null playlist resolves as an empty string rather than rejecting, so JS must treat ""
        // as "no playlist".
        if(playList == null) promise.resolve("")
        else promise.resolve(AKJsonUtils.toJson(playList))
    }

    override fun onFailed(e: AKException?)
    {
        val errMsg = e?.errMsg ?: ""
        val errCode = e?.errCode ?: -9
        promise.reject("${e?.errCode}", RnCallbackMapUtil.getCommonErrorMap(errCode, errMsg))
    }
}
