/*
 * Holds one device's VIP record keyed by iotId; all fields but isAllowReceiveFreePackage are
 * nullable.
 */
package com.zalnolio.cloud.domain.model

data class DeviceVipModel(
    var iotId: String?,
    var skuId: String?,
    var status: Int?,
    var spuName: String?,
    var skuName: String?,
    var vipStartTime: Long?,
    var vipEndTime: Long?,
    var isAllowReceiveFreePackage: Boolean
)
