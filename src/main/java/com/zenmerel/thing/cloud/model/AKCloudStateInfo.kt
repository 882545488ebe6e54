/*
 * Holds cloud storage subscription details; every field except isAllowReceiveFreePackage is
 * nullable.
 */
package com.zenmerel.thing.cloud.model

data class AKCloudStateInfo(
    var iotId: String?,
    var skuId: String?,
    var status: Int?,
    var spuName: String?,
    var skuName: String?,
    var vipStartTime: Long?,
    var vipEndTime: Long?,
    var isAllowReceiveFreePackage: Boolean,
)
