/*
 * Each method runs one AKCloudApi request inside AKGlobalCoroutine.runOnIO, so the caller returns
 * at once and the result arrives later through the optional callback. The result is handed over
 * after switching to Dispatchers.Main. Any Exception goes to
 * AKHttpExceptionHelper.executeException along with an operation-specific AKCloudErrorCode. No
 * mutable state is kept between calls, and the order of concurrent requests or callbacks is not
 * coordinated here.
 */
package com.zenmerel.thing.cloud

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.cloud.api.AKCloudApi
import com.zenmerel.thing.cloud.api.IAkCloud
import com.zenmerel.thing.cloud.constant.AKCloudErrorCode
import com.zenmerel.thing.cloud.model.AKCloudDownloadUrlInfo
import com.zenmerel.thing.cloud.model.AKCloudPlayInfo
import com.zenmerel.thing.cloud.model.AKCloudPlayList
import com.zenmerel.thing.cloud.model.AKCloudStateInfo
import com.zenmerel.thing.cloud.model.AKOrdersList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A stateless singleton that adapts the IAkCloud interface onto AKCloudApi, so every caller shares
 * this one instance.
 */
object AKCloud : IAkCloud {
    const val TAG = "AKCloud"

    override fun downloadImage(
        iotId: String,
        cloudPlayInfo: AKCloudPlayInfo,
        callback: IAKCallback<String>?
    ) {
        // A null callback does not stop the request: it still runs and its result is simply
        // dropped by the safe call.
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKCloudApi.downloadImage(iotId, cloudPlayInfo)
                // Switching to the main dispatcher before onSuccess keeps callback code off the IO
                // thread.
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                // Because the try block also wraps withContext, an exception thrown inside
                // callback.onSuccess on the main thread is caught here too and reported with the
                // same download code. This handler is invoked from the IO coroutine without a
                // switch to main.
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_DOWNLOAD_IMG
                )
            }
        }
    }

    /**
     * This overload takes the parts of a play entry as separate strings instead of an
     * AKCloudPlayInfo, but it reports the same CLOUD_DOWNLOAD_IMG code, so that code alone cannot
     * tell which overload failed.
     */
    override fun downloadImage(
        iotId: String,
        segmentId: String,
        publicKeyVersion: String,
        imgSignedDownloadUrl: String,
        imageName: String,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKCloudApi.downloadImage(
                    iotId,
                    segmentId,
                    publicKeyVersion,
                    imgSignedDownloadUrl,
                    imageName
                )
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_DOWNLOAD_IMG
                )
            }
        }
    }

    /**
     * The nullable iotId and skuId are passed through unchanged, and no null check happens at this
     * level.
     */
    override fun gainFreeStorage(iotId: String?, skuId: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKCloudApi.gainFreeStorage(iotId, skuId)
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_GAIN_FREE_STORAGE
                )
            }
        }
    }

    /**
     * Only segmentId is non-null here, while productId and iotId may be null and are forwarded as
     * given.
     */
    override fun getDownloadUrl(
        productId: String?,
        iotId: String?,
        segmentId: String,
        callback: IAKCallback<AKCloudDownloadUrlInfo>?
    ) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKCloudApi.getDownloadUrl(productId, iotId, segmentId)
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_GET_DOWNLOAD_URL
                )
            }
        }
    }

    /**
     * The time range, eventType and limit are forwarded without checks, so a beginTime later than
     * endTime or a limit of zero reaches the API as is.
     */
    override fun getEventList(
        productId: String?,
        iotId: String?,
        beginTime: Long,
        endTime: Long,
        eventType: String,
        limit: Int,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result =
                    AKCloudApi.getEventList(productId, iotId, beginTime, endTime, eventType, limit)
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_GET_EVENT_LIST
                )
            }
        }
    }

    /**
     * Like getEventList but without an event type, and the result is typed as an AKCloudPlayList
     * rather than a raw String.
     */
    override fun getPlayList(
        productId: String?,
        iotId: String?,
        beginTime: Long,
        endTime: Long,
        limit: Int,
        callback: IAKCallback<AKCloudPlayList>?
    ) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKCloudApi.getPlayList(productId, iotId, beginTime, endTime, limit)
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_GET_PLAY_LIST
                )
            }
        }
    }

    override fun getSpuList(iotId: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKCloudApi.getSpuList(iotId)
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_GET_SPU_LIST
                )
            }
        }
    }

    /**
     * Paging values are not range-checked here, so a negative page or pageSize is forwarded to
     * AKCloudApi unchanged.
     */
    override fun getStorageOrders(
        iotId: String?,
        page: Int,
        pageSize: Int,
        callback: IAKCallback<AKOrdersList>?
    ) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKCloudApi.getStorageOrders(iotId, page, pageSize)
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_GET_STORAGE_ORDERS
                )
            }
        }
    }

    /**
     * Unlike the other methods, this one reshapes the API result before delivering it: a list of
     * two state entries yields only the entry at index 0.
     */
    override fun getVipStatus(iotId: String?, callback: IAKCallback<AKCloudStateInfo>?) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKCloudApi.getVipStatus(iotId)
                withContext(Dispatchers.Main){
                    // Only the first state entry is reported; an empty result reports null
                    if (result != null && result.isNotEmpty()) {
                        callback?.onSuccess(result[0])
                    } else {
                        // Both a null result and an empty list still count as success, so callers
                        // must handle a null AKCloudStateInfo rather than expect an error.
                        callback?.onSuccess(null)
                    }
                }
            } catch (e: Exception) {
                // Failures in the status request, including those from the callback itself, are
                // reported under CLOUD_GET_VIP_STATUS.
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    AKCloudErrorCode.CLOUD_GET_VIP_STATUS
                )
            }
        }
    }
}
