package com.zenmerel.core.iot.model.thing.manager

/**
 * status holds an AKDeviceUpgradeState value and upgradeType holds an AKDeviceUpgradeType value as
 * raw Ints; errorCode, upgradeTime and confirmType cannot be null.
 */
data class AKDeviceFirmwareInfo(
    var iotId: String?,
    var channel: Int?, //升级包发布的通道
    var versionName: String?, //升级包的版本
    var status: Int?, //请求状态  0 未升级 1 接到消息 2 下发消息到设备 3 下载中 4 装载中 5 升级成功 6 升级失败 7 取消升级
    var percentage: Int?, //升级百分比
    var errorCode: Int, //错误码
    var errorMesg: String?, //错误消息
    var currentVersionName: String?, //当前版本
    var upgradeType: Int?, //升级类型 0 提示用户去升级 1 静默升级 2 强制提示用户升级 3 暂时提示用户升级
    var copywriting: String?, //给用户的文案
    var upgradeTime: Long, //升级倒计时
    var confirmType: Int //用户确认类型
)
