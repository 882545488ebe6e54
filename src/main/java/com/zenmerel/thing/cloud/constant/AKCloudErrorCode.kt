/*
 * Numeric error codes for cloud operations, one per request type, in one contiguous block.
 */
package com.zenmerel.thing.cloud.constant

object AKCloudErrorCode {

    /**
     * Base of the block. Each operation code counts up from here, 21501 through 21509.
     */
    const val UNKNOWN = 21500

    /**
     * 获取vip
     * */
    const val CLOUD_GET_VIP_STATUS = 21501

    /**
     * 获取录像列表
     * **/
    const val CLOUD_GET_PLAY_LIST = 21502

    /**
     * 获取事件列表
     * */
    const val CLOUD_GET_EVENT_LIST = 21503

    /**
     * 获取下载录像的url
     * **/
    const val CLOUD_GET_DOWNLOAD_URL = 21504

    /**
     * 下载图片
     * */
    const val CLOUD_DOWNLOAD_IMG = 21505

    /**
     * These four continue the sequence for the storage, free-storage and SPU requests.
     */
    const val CLOUD_GET_STORAGE_ORDERS = 21506

    const val CLOUD_GET_STORAGE_FREE = 21507

    const val CLOUD_GAIN_FREE_STORAGE = 21508

    const val CLOUD_GET_SPU_LIST = 21509
}
