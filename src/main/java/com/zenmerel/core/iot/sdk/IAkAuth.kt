package com.zenmerel.core.iot.sdk

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.core.iot.model.AKTicket
import com.zenmerel.core.iot.model.AKUserInfo

/**
 * isLogin and getUserInfo() answer at once, and getUserInfo() may return null. The callback
 * overload of getUserInfo fetches asynchronously instead. getSmsFromCaptchaCheck is a suspend
 * function that also takes a callback, so it has to be called from a coroutine and its result
 * still arrives through the callback. accountType and captchaType are plain Ints with no enum
 * guarding their range. Passwords and captchas are non-null Strings, while account and countryCode
 * are nullable. verifyCaptcha is the only call that yields an AKTicket, and forgetPassword takes
 * its ticket as a String. registerTokenRefreshListener reports AKUserInfo, the same type the login
 * calls deliver. uploadAvatar reports through IAKUploadCallback rather than IAKCallback.
 */
interface IAkAuth {
    /**
     * Whether the user is logged in
     */
    fun isLogin(): Boolean

    /**
     * get userinfo
     */
    fun getUserInfo(): AKUserInfo?
    fun getUserInfo(callback: IAKCallback<AKUserInfo>?)

    /**
     * For processing before registering (accountType account type=2 mobile) or login (accountType account type=1/2), check whether the access condition is met. If the verification code exists, an error is returned.
     */
    fun captchaPreCheck(captchaType: Int,
                        accountType: Int,
                        countryCode: String?,
                        account: String?,
                        callback: IAKCallback<Boolean>?)

    /**
     * Register
     */
    fun registerAccount(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String,
        password: String,
        callback: IAKCallback<String>?
    )

    /**
     * Send a verification code
     */
    fun sendCaptcha(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
        callback: IAKCallback<String>?
    )

    /**
     * Get SMS verification code
     */
    fun getSmsCaptcha(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
        callback: IAKCallback<String>?
    )


    /**
     * Get SMS verification code
     */
    suspend fun getSmsFromCaptchaCheck(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
        imei: String,
        mac: String,
        scene: String,
        captchaVerifyParam: String,
        platform: String,
        callback: IAKCallback<String>?
    )

    /**
     * Verify verification code
     */
    fun verifyCaptcha(
        captchaType: Int,
        captcha: String,
        accountType: Int,
        countryCode: String?,
        account: String?,
        callback: IAKCallback<AKTicket>?)

    /**
     * Password login
     */
    fun passwordLogin(
        countryCode: String?,
        accountType: Int,
        account: String?,
        password: String,
        callback: IAKCallback<AKUserInfo>?
    )

    /**
     * Captcha login
     */
    fun captchaLogin(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String,
        callback: IAKCallback<AKUserInfo>?
    )

    /**
     * Registration token refresh callback
     */
    fun registerTokenRefreshListener(callback: IAKCallback<AKUserInfo>?)

    /**
     * Reset a forgotten password with a ticket
     */
    fun forgetPassword(
        countryCode: String?,
        accountType: Int,
        account: String?,
        ticket: String,
        newPassword: String, callback: IAKCallback<String>?
    )

    /**
     * User logout
     */
    fun logout(callback: IAKCallback<String>?)

    /**
     * Remove a user
     */
    fun removeAccount(callback: IAKCallback<String>?)

    /**
     * Third-party login
     */
    fun thirdAccreditLogin(code: String?,
                           thirdType: String?,
                           googleIdToken: String?,
                           callback: IAKCallback<AKUserInfo>?
    )

    /**
     * Third-party unbind
     */
    fun accreditUnBind(
        thirdType: String?, callback: IAKCallback<String>?
    )

    /**
     * Bind a third-party account to the logged-in user
     */
    fun accreditBindLoggedIn(code: String?,
                             thirdLoginId: String?,
                             thirdType: String?,
                             googleIdToken: String?,
                             secondConfirm: Boolean,
                             callback: IAKCallback<String>?)

    /**
     * Modify the password
     */
    fun updatePassword(
        account: String,
        accountType: Int,
        captcha: String,
        newPassword: String,
        countryCode: String?, callback: IAKCallback<String>?
    )

    /**
     * Update user nickname
     */
    fun updateUserInfo(nickName: String?, callback: IAKCallback<String>?)

    /**
     * Upload avatar
     */
    fun uploadAvatar(filePath: String, callback: IAKUploadCallback?)
}
