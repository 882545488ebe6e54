/*
 * Mutable record of one available app update: its version, whether installing it is forced, and
 * where to download it.
 */
package com.zalnolio.independent.model

data class AppUpdateInfo(
    var versionName: String,              // 版本名
    var versionCode: Int,                 // 版本号
    var needForceUpdate: Boolean,         // 是否强制更新
    var downloadUrl: String,              // 下载地址
    var buildUpdateDescription: String    // 更新内容
)
