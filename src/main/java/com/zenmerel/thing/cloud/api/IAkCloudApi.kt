/*
 * Declares the cloud-storage operations for a device: VIP state, recording and event lists over a
 * time range, recording download URLs, image retrieval, the key material needed to decrypt stored
 * files, and storage orders and free-storage claims. All but two methods are suspend functions.
 * getPublicKey and getFileSecret are plain functions that run on whichever thread calls them.
 * Event lists, image data, free-storage results and SPU lists come back as raw strings, so parsing
 * them is left to the caller.
 */
package com.zenmerel.thing.cloud.api

import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.thing.cloud.model.AKCloudDownloadUrlInfo
import com.zenmerel.thing.cloud.model.AKCloudPlayInfo
import com.zenmerel.thing.cloud.model.AKCloudPlayList
import com.zenmerel.thing.cloud.model.AKCloudStateInfo
import com.zenmerel.thing.cloud.model.AKFileSecret
import com.zenmerel.thing.cloud.model.AKOrdersList
import com.zenmerel.thing.cloud.model.AKPublicKey
import java.io.IOException
import org.json.JSONException

/**
 * Default arguments set the query sizes: the play list asks for 20 entries, and the event list
 * asks for 10 entries with an empty event type.
 */
interface IAkCloudApi {


    /**
     * Returns the cloud state entries for one device, or null. The nullable iotId lets callers
     * pass an unset id straight through.
     */
    suspend fun getVipStatus(iotId: String?): List<AKCloudStateInfo>?


    @Throws(JSONException::class)
    suspend fun getPlayList(
        productId: String?,
        iotId: String?,
        beginTime: Long,
        endTime: Long,
        limit: Int = 20
    ): AKCloudPlayList?

    /**
     * 获取云存事件列表
     * */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun getEventList(
        productId: String?,
        iotId: String?,
        beginTime: Long,
        endTime: Long,
        eventType: String = "",
        limit: Int = 10,
    ): String?

    /**
     * 获取下载录像的url
     * **/
    suspend fun getDownloadUrl(
        productId: String?,
        iotId: String?,
        segmentId: String
    ): AKCloudDownloadUrlInfo?

    /**
     * 根据cloudPlayInfo获取图片数据
     * */
    suspend fun downloadImage(iotId: String, cloudPlayInfo: AKCloudPlayInfo): String?

    /**
     * 根据图片下载地址获取图片数据
     * */
    @Throws(IOException::class)
    suspend fun downloadImage(
        iotId: String,
        segmentId: String,
        publicKeyVersion: String,
        imgSignedDownloadUrl: String,
        imageName: String
    ): String?

    /**
     * 获取密钥公钥
     * */
    @Throws(AKHttpException::class, IOException::class)
    fun getPublicKey(iotId: String?, publicKeyVersion: String): AKPublicKey?

    /**
     * 获取解密key的密钥信息
     * */
    @Throws(AKHttpException::class, IOException::class)
    fun getFileSecret(iotId: String?, segmentId: String): AKFileSecret?

    /**
     * 获取存储页面订单列表
     * */
    suspend fun getStorageOrders(iotId: String?, page: Int, pageSize: Int):AKOrdersList?

    /**
     * 获取免费存储空间
     * */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun gainFreeStorage(iotId: String?, skuId: String?): String?

    @Throws(AKHttpException::class, IOException::class)
    suspend fun getSpuList(iotId: String?):String?
}
