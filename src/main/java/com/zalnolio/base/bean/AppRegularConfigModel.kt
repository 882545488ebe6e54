/*
 * Holds the phone and password regex patterns, each paired with its error message; all four fields
 * are nullable.
 */
package com.zalnolio.base.bean

data class AppRegularConfigModel(
        // 86区手机号正则
        var phone86Regrex: String?,
        // 86区手机号正则错误信息
        var phone86RegrexErrMesg: String?,
        //密码正则
        var passwordRegrex: String?,
        //密码正则错误信息
        var passwordRegrexErrMesg: String?
)
