/*
 * Holds the string keys used as request and JSON field names for the cloud module. Only the
 * session and token keys are visible outside the module. AKDecryptDataFetcher reads four of these
 * keys, the iotId, imgPath, segmentId and publicKeyVersion fields, from its JSON image model.
 */
package com.zenmerel.thing.cloud.constant

/**
 * Changing any value changes the wire field name it stands for.
 */
object AKCloudConstant {

    /**
     * 云存购买套餐ID
     * */
    internal const val KEY_PLAN_ID = "planId"

    /**
     * 云存服务会话ID
     * */
    const val KEY_SESSION_ID = "sessionId"

    /**
     * 服务token
     * */
    const val KEY_TOKEN = "token"

    /**
     * 产品ID
     * */
    internal const val KEY_PRODUCT_ID = "productId"

    /**
     * 设备ID
     * */
    internal const val KEY_IOT_ID = "iotId"

    /**
     * 批量设备列表
     * */
    internal const val KEY_IOT_IDS = "iotIds"

    /**
     * 开始时间
     * */
    internal const val KEY_START_TIME = "beginTime"

    /**
     * 终止时间
     * */
    internal const val KEY_END_TIME = "endTime"

    /**
     * 图片云路径
     * */
    internal const val KEY_IMG_PATH = "imgPath"

    /**
     * 返回最大条数
     * */
    internal const val KEY_LIMIT = "limit"

    /**
     * 录像片段ID
     * */
    internal const val KEY_SEGMENT_ID = "segmentId"

    /**
     * 获取解密信息
     * */
    internal const val KEY_CLOUD_DECRYPT_INFO = "cloudDecryptInfo"

    /**
     * 事件类型
     * */
    internal const val KEY_EVENT_TYPE = "eventType"

    /**
     * Plural counterpart of KEY_EVENT_TYPE, for requests that carry several event types.
     */
    internal const val KEY_EVENT_TYPE_LIST = "eventTypeList"
    internal const val KEY_PUBLIC_KEY = "publicKey"
    /**
     * Pairs with KEY_PUBLIC_KEY, because a public key is looked up by its version, as
     * getPublicKey(iotId, publicKeyVersion) shows.
     */
    internal const val KEY_PUBLIC_KEY_VERSION = "publicKeyVersion"

    /**
     * These match the page and pageSize arguments of getStorageOrders.
     */
    internal const val KEY_PAGE = "page"
    internal const val KEY_PAGE_SIZE = "pageSize"

    /**
     * Matches the skuId argument of gainFreeStorage.
     */
    internal const val KEY_SKU_ID = "skuId"
}
