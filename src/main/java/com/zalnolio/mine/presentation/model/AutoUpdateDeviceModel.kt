/*
 * Pairs device info with a selection flag that starts unselected.
 */
package com.zalnolio.mine.presentation.model

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

data class AutoUpdateDeviceModel(
    var deviceInfo: AKDeviceInfo?,  //设备信息
    var checked : Boolean = false   //是否选中
)
