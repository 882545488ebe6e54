/*
 * Integer error codes for auth failures, grouped by operation within 20800–20840; each value is
 * distinct and is a compile-time constant.
 */
package com.zenmerel.auth.constant

object AKAuthErrorCode {

    /**
     * Generic codes 20800–20802 cover unknown failures, bad parameters and no login; 20803 to
     * 20820 are unassigned here.
     */
    const val UNKNOWN = 20800
    const val PARAMS_ERROR = 20801
    const val NOT_LOGIN = 20802

    /**
     * Declaration order differs from numeric order (20823 before 20821, 20825 before 20824), so
     * find codes by name, not position.
     */
    const val CLOUD_REGISTER_ACCOUNT = 20823                  // 注册账号

    const val CLOUD_SEND_CAPTCHA = 20821                // 云-发送验证码
    const val CLOUD_VERIFY_CAPTCHA = 20822             // 云-验证验证码
    const val CLOUD_PASSWORD_LOGIN = 20825                   // 云-密码登陆
    const val CLOUD_CAPTCHA_LOGIN = 20824

    const val CLOUD_FORGET_PASSWORD = 20827             // 云-忘记密码
    const val CLOUD_MODIFY_PASSWORD = 20826                        // 云-修改密码

    const val CLOUD_GET_USER_INFO = 20828                        // 云-获取用户信息
    const val CLOUD_UPDATE_USER_INFO = 20829                        // 云-更新用户信息

    const val CLOUD_LOGOUT = 20830
    const val CLOUD_REMOVE_ACCOUNT = 20831

    const val CLOUD_REFRESH_TOKEN = 20832         // 云-刷新令牌


    const val CLOUD_UPDATE_PASSWORD = 20833                     // 云-更新密码
    const val CLOUD_PRE_CHECK = 20834                     // 云-预检查
    const val CLOUD_GET_SMS_CAPTCHA = 20835             // 云-获取短信验证码

    const val THIRD_ACCREDIT_LOGIN = 20836              // 第三方授权登录
    const val THIRD_ACCREDIT_BIND = 20837               // 第三方授权登录绑定账号

    const val ACCREDIT_BIND_LOGGED_IN = 20838               // 已登陆的用户直接绑定第三方授权（绑定第三方授权账号）
    const val ACCREDIT_UNBIND = 20839                       // 解除绑定

    /**
     * Highest code, 20840; const values are inlined into callers, so changing one means
     * recompiling every user.
     */
    const val GET_SALT_AND_NONCE = 20840                    // 获取盐和Nonce

}
