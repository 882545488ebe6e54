/*
 * Immutable pairing of nullable text with an optional device and a selection flag defaulting to
 * false.
 */
package com.zalnolio.mine.presentation.model

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

data class ChildModel(
    val content: String?,
    val deviceInfo: AKDeviceInfo? = null,
    val isSelect: Boolean? = false
)
