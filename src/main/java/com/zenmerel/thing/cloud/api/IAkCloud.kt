package com.zenmerel.thing.cloud.api

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.thing.cloud.model.AKCloudDownloadUrlInfo
import com.zenmerel.thing.cloud.model.AKCloudPlayInfo
import com.zenmerel.thing.cloud.model.AKCloudPlayList
import com.zenmerel.thing.cloud.model.AKCloudStateInfo
import com.zenmerel.thing.cloud.model.AKOrdersList

/**
 * Callback counterpart of the suspend API. Every callback parameter is nullable.
 */
interface IAkCloud {
    /**
     * 下载图片，不下载视频
     */
    fun downloadImage(iotId: String, cloudPlayInfo: AKCloudPlayInfo, callback: IAKCallback<String>?)

    /**
     * imageName is the cache file name without the ".jpg" extension.
     */
    fun downloadImage(iotId: String, segmentId: String, publicKeyVersion: String, imgSignedDownloadUrl: String, imageName: String, callback: IAKCallback<String>?)

    /**
     * 领取云存储免费空间
     * @param iotId 设备唯一值
     * @param skuId 会员唯一值
     */
    fun gainFreeStorage(iotId: String?, skuId: String?, callback: IAKCallback<String>?)

    /**
     * segmentId is required. productId may be null.
     */
    fun getDownloadUrl(productId: String?, iotId: String?, segmentId: String, callback: IAKCallback<AKCloudDownloadUrlInfo>?)

    /**
     * 获取事件列表
     * @param beginTime   开始时间，秒
     * @param endTime     结束时间，秒
     * @param eventType   事件类型,类型:doorPass,气味抓拍:smellCapture
     * @param iotId       设备唯 一标识     必须
     * @param limit       一次拉取最大记 录数
     * @param productId   productId
     */
    fun getEventList(productId: String?, iotId: String?, beginTime: Long, endTime: Long, eventType: String = "", limit: Int = 10, callback: IAKCallback<String>?)

    /**
     * 获取下载文件列表
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param iotId 设备唯一标识，必传
     * @param limit 一次拉取最大记录数
     * @param productId productId
     */
    fun getPlayList(productId: String?, iotId: String?, beginTime: Long, endTime: Long, limit: Int = 20, callback: IAKCallback<AKCloudPlayList>?)

    /**
     * 获取SPU列表（用于渲染页面,界面上展示的套餐列表）
     * @param iotId 设备唯一标识
     */
    fun getSpuList(iotId: String?, callback: IAKCallback<String>?)

    /**
     * 获取订单列表
     * @param iotId 设备唯一标识
     * @param page 页数
     * @param pageSize 每页数据长度
     */
    fun getStorageOrders(iotId: String?, page: Int, pageSize: Int, callback: IAKCallback<AKOrdersList>?)

    /**
     * 获取设备云存储的开通状态和类型
     * @param iotId 设备唯一标识，必传
     */
    fun getVipStatus(iotId: String?, callback: IAKCallback<AKCloudStateInfo>?)
}
