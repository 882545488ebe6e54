/*
 * Returns an image download result to JS. A non-null result string is resolved as is, and a null
 * result is treated as an error. A failure from AKCloud rejects with its code and message, or with
 * -9 and an empty message when no exception is given.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.facebook.react.bridge.Promise

/**
 * description ： 下载图片 回调处理类
 */

class ImageDownloadCallback(
    private val segmentId: String,
    private val promise: Promise
) : IAKCallback<String>
{

    override fun onSuccess(result: String?)
    {
        AKLogUtil.akLogD(
            "AKRCTDeviceCloudService",
            "downloadImage_onSuccess:$segmentId------- $result"
        )

        // With no result there is nothing to hand back, so the promise is rejected with code "-9"
        // and message "result is null" instead of being resolved.
        result?.let {
            promise.resolve(result)
        } ?: run {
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
