package com.zenmerel.thing.cloud.model

/**
 * 云存储免费版信息
 */
data class AKCloudFreeInfo(
    var iotId: String?,
    var skuId: String?,
    var status: Int?,
    var spuName: String?,
    var skuName: String?,
    var vipStartTime: Long?,
    var vipEndTime: Long?,
    var isAllowReceiveFreePackage: Boolean
)
