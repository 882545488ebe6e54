/*
 * Holds one page of device firmware records, with nullable total and non-null page count.
 */
package com.zenmerel.core.iot.model.thing.manager

data class AKPageDeviceFirmwareInfo(
    var total: Int?,
    var pages: Int,
    var records: List<AKDeviceFirmwareInfo>?
)
