/*
 * Mutable captcha form with integer type codes plus a nullable country code and account.
 */
package com.zenmerel.auth.model

data class CaptchaForm(
    var captchaType: Int,
    var accountType: Int,
    var countryCode: String?,
    var account: String?
)
