package com.zenmerel.core.iot.model

enum class AKDeviceType {

    CAMERA,//单目摄像头
    SPEAKER,//音箱
    GATEWAY_CAMERA,//带网关的摄像头
    GATEWAY,//网关
    WEAR,//穿戴设备
    DOORBELL,//门铃
    DOOR,//门禁
    ZIGBEE,//Zigbee设备
    /**
     * Other is the only mixed-case constant, so name-based lookups must match its case.
     */
    Other//未知设备类型

}
