/**
 * 正则匹配相关工具类
 */

package com.zenmerel.common.utils

import android.util.Patterns

/**
 * Callers write AKRegexUtil.checkWithRegex(text, regex); the String extensions below stay usable
 * as extensions.
 */
object AKRegexUtil {
    /**
     * Regex.matches must cover the whole string, so unanchored patterns such as isWebUrl's also
     * have to match all of the text. The pattern is compiled again on each call.
     */
    fun checkWithRegex(str: String, regex: String) = str.checkWithRegex(regex)
    fun isIPAddress(str: String) = str.isIPAddress()
    /**
     * A null input gives null, which is not equal to true, so the result is false. "aidlk-ab12_X9"
     * matches, but a lowercase letter after the underscore fails.
     */
    fun isLocalSSID(str: String?) = str?.isLocalSSID() == true
}

/**
 * 传入正则表达式直接进行匹配 使用:String.checkWithRegex("[A-Za-z]+\$")
 *
 * @param regex 正则表达式
 * @return 是否匹配
 */
fun String.checkWithRegex(regex: String) = regex.toRegex().matches(this)

/**
 * 匹配全中文
 */
fun String.isChinese() = checkWithRegex("^[\\u4e00-\\u9fa5]+\$")

/**
 * 匹配邮箱
 */
fun String.isEmail() = checkWithRegex(Patterns.EMAIL_ADDRESS.pattern())

/**
 * 匹配IP
 */
fun String.isIPAddress() =
    checkWithRegex("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\$")

/**
 * 匹配全字母不分大小写
 */
fun String.isLetter() = checkWithRegex("^[A-Za-z]+\$")

/**
 * 匹配本地设备 SSID
 */
fun String.isLocalSSID() = checkWithRegex("aidlk-[A-Za-z0-9]+_[A-Z0-9]+\$")


/**
 * 匹配全小写字母
 */
fun String.isLowerCaseLetter() = checkWithRegex("^[a-z]+\$")

/**
 * 匹配手机号
 */
fun String.isMobile() =
    checkWithRegex(
        "^(13[0-9]|" +
                "14[01456879]|" +
                "15[0-35-9]|" +
                "16[2567]|" +
                "17[0-8]|" +
                "18[0-9]|" +
                "19[0-35-9])\\d{8}\$"
    )

/**
 * 匹配负整数
 */
fun String.isNegativeInt() = checkWithRegex("^-[1-9]\\d*\$")

/**
 * 匹配纯数字
 */
fun String.isNumber() = checkWithRegex("^[0-9]+\$")

/**
 * 匹配正整数
 */
fun String.isPositiveInt() = checkWithRegex("^[1-9]\\d*\$")

/**
 * 匹配全大写字母
 */
fun String.isUpperCaseLetter() = checkWithRegex("^[A-Z]+\$")

/**
 * 匹配网址
 */
fun String.isWebUrl() = checkWithRegex("[a-zA-Z]+://[^\\s]*")
