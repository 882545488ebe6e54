package com.zalnolio.home.domain.model

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

/**
 * @Description: 房间设备对象
 */
data class RoomDeviceItem(
    var deviceInfo: AKDeviceInfo? = null,     // 设备信息实体
    var type: Int = 0,                       // 设备结构类型
    var checked: Boolean = false             // 设备是否选择标识
    , var visibility: Boolean = false,
    var playState: Int = 0
)
