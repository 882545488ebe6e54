package com.zenmerel.core.iot.model

enum class AKLinkType(private val info: String) {
    AP("AP"),//AP配网
    AP_MANUAL("AP_MANUAL"),//AP配网
    QR("QR"),//二维码
    WN("WN"),//声波

    BLE("BLE"),//zigbee网关配网
    BLE_1("BLE_1"),//唤醒蓝牙设备
    BLE_2("BLE_2"),//配对蓝牙设备

    EZ("EZ"),//双配

    BC("BC"),//微配
    PA("PA"),//声纹配网

    WN_QR("WN_QR"),//二维码声波配网

    AP_PAIR_BIND("AP_PAIR_BIND"),

    LOCAL_TCP("LOCAL_TCP");//本地TCP连接

    /**
     * Each info string equals its constant's name, so info() currently returns the same text as
     * name.
     */
    fun info(): String {
        return info
    }

}
