/*
 * Mutable captcha-check request holding device identifiers, scene, platform and raw Gson
 * verification parameters, all nullable.
 */
package com.zenmerel.auth.model

import com.google.gson.JsonObject

data class CaptchaCheckReq(
    var imei: String?,                          // 设备IMEI码
    var mac: String?,                           // 设备MAC地址
    var scene: String?,                         // 场景
    var platform: String?,      // 平台
    var captchaVerifyParam: JsonObject?        // 验证码校验参数
)
