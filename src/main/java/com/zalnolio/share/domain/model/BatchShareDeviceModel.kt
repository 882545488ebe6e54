/*
 * Pairs an optional device with a selection flag that starts unchecked.
 */
package com.zalnolio.share.domain.model

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

data class BatchShareDeviceModel(
    var deviceInfo: AKDeviceInfo?,
    var checked: Boolean = false
)
