/*
 * Lists three third-party login kinds, each tied to a lowercase string value.
 */
package com.zalnolio.base.constant

enum class ThirdLoginType(val value: String) {
    WECHAT("wechat"),
    XIAOMI("xiaomi"),
    GOOGLE("google"),
}
