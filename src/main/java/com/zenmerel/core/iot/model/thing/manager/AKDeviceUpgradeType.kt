package com.zenmerel.core.iot.model.thing.manager

/**
 * 升级类型 0 提示用户去升级 1 静默升级 2 强制提示用户升级 3 暂时提示用户升级
 */
enum class AKDeviceUpgradeType(var value: Int) {
    /**
     * value is the raw code stored in AKDeviceFirmwareInfo.upgradeType.
     */
    REMIND(0),
    SILENT(1),
    FORCE(2),
    CHECK(3),
}
