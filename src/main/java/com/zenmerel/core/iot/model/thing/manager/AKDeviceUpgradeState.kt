package com.zenmerel.core.iot.model.thing.manager

/**
 * 升级状态 0：待升级 1：app 接收到升级消息 2：给设备发送消息 3：下载中 4：装载中 5：升级成功 6：升级失败 7：取消升级
 */
enum class AKDeviceUpgradeState(var value: Int) {
    /**
     * Codes run 0 to 7 in declaration order, so ordinal equals value.
     */
    TOBeUpgraded(0),
    SendMessageToApp(1),
    SendMessageToDevice(2),
    Downloading(3),
    Installing(4),
    UpgradeSuccess(5),
    UpgradeFailed(6),
    CancelUpgraded(7)
}
