/*
 * Groups app-wide settings (ad placements, regex rules and log configuration), each of which may
 * be null.
 */
package com.zalnolio.base.bean

data class AppConfigModel(
        //广告配置
        var adConfig: List<ADConfigModel>?,
        //规则配置
        var regularConfig: AppRegularConfigModel?,
        //SLS日志配置
        var slsLogConfig: SlsLogConfig?
)
