package com.zalnolio.mine.presentation.model

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

/**
 * 问题反馈的问题类型
 */
data class FeedbackProblemTypeModel(
    var itemType: String, //问题类型
    var itemName: String, //显示的名称
    var deviceInfo: AKDeviceInfo? = null //关联的设备
)
