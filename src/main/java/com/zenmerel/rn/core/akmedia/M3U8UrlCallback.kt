/*
 * Sends download URL info to JS for the M3U8 request. The info object is serialized with
 * AKJsonUtils.toJson and resolved as a JSON string.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.cloud.model.AKCloudDownloadUrlInfo
import com.facebook.react.bridge.Promise

/**
 * description ： M3U8 回调处理类
 */

class M3U8UrlCallback(private val promise: Promise) :
    IAKCallback<AKCloudDownloadUrlInfo>
{
    override fun onSuccess(result: AKCloudDownloadUrlInfo?)
    {
        result?.let {
            promise.resolve(
                AKJsonUtils.toJson(it)
            )
        } ?: run {
            // A null info is rejected with code "-9" and "result is null", unlike the storage
            // callbacks, which resolve null as an empty string.
            promise.reject(
                "-9",
                RnCallbackMapUtil.getCommonErrorMap(-9, "result is null")
            )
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
