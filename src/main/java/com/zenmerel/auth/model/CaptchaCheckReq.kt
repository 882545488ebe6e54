package com.zenmerel.auth.model

import com.google.gson.j_2

/**
 * All fields are nullable and mutable, so they can be filled after construction.
 */
data class CaptchaCheckReq(
    var imei: String?,                          // 设备IMEI码
    var mac: String?,                           // 设备MAC地址
    var scene: String?,                         // 场景
    var platform: String?,      // 平台
    var captchaVerifyParam: j_2?        // 验证码校验参数
)
