/*
 * Holds one order as mutable fields: codes as Ints, times as Longs and amount as any Number; only
 * orderNo, planName and agreementNo may be null.
 */
package com.zenmerel.thing.cloud.model

data class AKOrdersRecord(
    var amount: Number,
    var orderNo: String?,
    var months: Int,
    var currency: Int,
    var payTime: Long,
    var stateDescribe: Int,
    var planName: String?,
    var vipType: Int,
    var expireTime: Long,
    var payType: Int,
    var isFree: Boolean,
    var storageType: Int,
    var startTime: Long,
    var id: Int,
    var isMonthly: Int,
    var agreementNo: String?,
    var lifecycle: Int
)
