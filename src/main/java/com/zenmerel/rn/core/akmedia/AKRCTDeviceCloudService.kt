/*
 * Bridges a device's cloud storage operations to React Native. Each @ReactMethod logs its
 * arguments, parses numeric strings from JS where needed, and calls AKCloud with a callback object
 * that holds the JS Promise. The callback, not the module, settles the promise, so every method
 * returns as soon as the cloud call has started. The module is itself a CoroutineScope through
 * MainScope delegation, and downloadVideo passes the module into VideoDownloadCallback as that
 * scope. The module keeps no state between calls.
 */
package com.zenmerel.rn.core.akmedia

import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.ReactNativeDebugConfig
import com.zenmerel.rn.core.AKBaseJavaModule
import com.zenmerel.thing.cloud.AKCloud
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * description ： 云存储相关的 React Native 模块
 */

class AKRCTDeviceCloudService(reactContext: ReactApplicationContext) : AKBaseJavaModule(reactContext),
    CoroutineScope by MainScope()
{

    /**
     * JS looks the module up by this name, which is the same string used as the log tag.
     */
    override fun getName(): String
    {
        return MODULE_NAME
    }

    override fun getConstants(): MutableMap<String, Any>
    {
        // Logs the call and returns an empty map, so the module exposes no constants to JS.
        AKLogUtil.akLogI(ReactNativeDebugConfig.TAG, "${name} getConstants:+++++++++++++++++++++++++++++++ ")
        return linkedMapOf()
    }

    @ReactMethod
    fun getVipStatus(iotId: String, promise: Promise?)
    {
        AKLogUtil.akLogI(MODULE_NAME, "getVipStatus: $iotId")
        // The promise may be null here, so VipStatusCallback checks for null before every resolve
        // or reject.
        AKCloud.getVipStatus(iotId, VipStatusCallback(promise = promise))
    }

    @ReactMethod
    fun getStorageFree(iotId: String, promise: Promise)
    {
        AKLogUtil.akLogI(MODULE_NAME, "getStorageFree: $iotId")
        // Uses the same AKCloud.getVipStatus request as getVipStatus; only the callback differs,
        // and StorageStateCallback expects a promise that is not null.
        AKCloud.getVipStatus(iotId, StorageStateCallback(promise = promise))
    }

    @ReactMethod
    fun gainFreeStorage(iotId: String, skuId: String, promise: Promise)
    {
        AKLogUtil.akLogI(MODULE_NAME, "gainFreeStorage: $iotId $skuId")
        // GainStorageCallback resolves with an empty string on success and discards the cloud
        // result.
        AKCloud.gainFreeStorage(iotId, skuId, GainStorageCallback(promise = promise))
    }


    @ReactMethod
    fun getEventList(
        productId: String?,
        iotId: String?,
        beginTime: String,
        endTime: String,
        eventType: String,
        limit: String = "10",
        promise: Promise
    )
    {
        AKLogUtil.akLogI(MODULE_NAME, "getEventList: $productId $iotId $beginTime $endTime $eventType $limit")
        // Times and limit arrive from JS as strings and are parsed here, so "1000", "2000" and
        // "10" become 1000L, 2000L and 10. A non-numeric string throws NumberFormatException
        // before AKCloud is called.
        AKCloud.getEventList(
            productId,
            iotId,
            beginTime.toLong(),
            endTime.toLong(),
            eventType,
            limit.toInt(),
            EventListCallback(promise = promise)
        )
    }


    @ReactMethod
    fun getSpuList(iotId: String, promise: Promise)
    {
        AKLogUtil.akLogI(MODULE_NAME, "getSpuList: $iotId")

        AKCloud.getSpuList(iotId, SpuListCallback(promise = promise))
    }

    @ReactMethod
    fun getStorageOrders(iotId: String, page: String, pageSize: String, promise: Promise)
    {
        AKLogUtil.akLogI(MODULE_NAME, "getStorageOrders: $iotId $page $pageSize")

        // page and pageSize are parsed with toInt, so "1" and "20" become 1 and 20, and a
        // non-numeric string throws before the request is made.
        AKCloud.getStorageOrders(iotId, page.toInt(), pageSize.toInt(), StorageOrdersCallback(promise = promise))
    }

    @ReactMethod
    fun getPlayList(
        productId: String,
        iotId: String,
        beginTime: String,
        endTime: String,
        limit: String = "20",
        promise: Promise
    )
    {
        AKLogUtil.akLogI(MODULE_NAME, "getPlayList: $productId $iotId $beginTime $endTime $limit")


        // Uses the same string parsing as getEventList; the limit's Kotlin default is "20" here.
        AKCloud.getPlayList(
            productId,
            iotId,
            beginTime.toLong(),
            endTime.toLong(),
            limit.toInt(),
            PlayListCallback(promise = promise)
        )
    }

    @ReactMethod
    fun getM3U8Url(productId: String, iotId: String, segmentId: String, promise: Promise)
    {
        AKLogUtil.akLogI(MODULE_NAME, "getM3U8Url: $productId $iotId $segmentId")

        // downloadVideo sends the same getDownloadUrl request, but this callback returns the URL
        // info to JS as JSON instead of starting a download.
        AKCloud.getDownloadUrl(productId, iotId, segmentId, M3U8UrlCallback(promise = promise))
    }

    @ReactMethod
    fun downloadImage(
        iotId: String,
        segmentId: String,
        publicKeyVersion: String,
        imgSignedDownloadUrl: String,
        imageName: String,
        promise: Promise
    )
    {
        AKLogUtil.akLogI(
            MODULE_NAME,
            "downloadImage: $iotId $segmentId $publicKeyVersion $imgSignedDownloadUrl $imageName"
        )
        // segmentId is also passed to ImageDownloadCallback, which uses it only in its success
        // log.
        AKCloud.downloadImage(
            iotId,
            segmentId,
            publicKeyVersion,
            imgSignedDownloadUrl,
            imageName,
            ImageDownloadCallback(segmentId, promise = promise)
        )
    }


    @ReactMethod
    fun downloadVideo(
        productId: String,
        iotId: String,
        segmentId: String,
        publicKeyVersion: String,
        saveFilePath: String,
        saveFileName: String,
        promise: Promise
    )
    {
        AKLogUtil.akLogI(
            MODULE_NAME,
            "downloadVideo: $productId $iotId $segmentId $publicKeyVersion $saveFilePath $saveFileName"
        )

        // The promise settles only when the HLS download reaches a final state, not when the URL
        // arrives. `this` is the coroutine scope that the callback passes on to download.
        AKCloud.getDownloadUrl(
            productId,
            iotId,
            segmentId,
            VideoDownloadCallback(saveFilePath, this, saveFileName, promise = promise)
        )
    }


    companion object ServiceCompanion
    {
        // Serves both as the name returned by getName and as the tag for every log call in this
        // class.
        private const val MODULE_NAME = "AKRCTDeviceCloudService"
    }
}
