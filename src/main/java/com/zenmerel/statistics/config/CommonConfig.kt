package com.zenmerel.statistics.config

import android.os.Build

/**
 * Only traceId must be given; device fields are read from Build when the object is created.
 */
data class CommonConfig(
    /*================auto add===================*/
    var traceId: String,//测点id
    var region: String = "CN",//用户区域
    var appVersion: String? = null,//app版本

    /*===================不用修改部分====================*/
    private val os: String = "Android",//平台：不要修改
    private var osVersion: String = Build.VERSION.RELEASE,//平台版本
    private val sdkVersion: String = "1.0.9",//SDK版本
    private val phoneBrand: String = Build.MANUFACTURER,//手机品牌
    private val phoneModel: String = Build.MODEL//手机型号
)
