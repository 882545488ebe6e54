/*
 * Declares the suspend contract for account operations: captcha pre-check, sending and
 * verification, salt and nonce lookup, captcha and password login, registration, password changes,
 * profile, logout, removal, and third-party login and binding. Account identity is passed as an
 * Int accountType with a nullable countryCode and account, and the nested enums supply those Int
 * codes. Every String-returning operation declares @Throws for HTTP and IO failures, and sometimes
 * JSON failures, while every model-returning one declares none and returns a nullable result.
 */
package com.zenmerel.auth.api

import com.zenmerel.auth.model.AKSaltNonce
import com.zenmerel.core.iot.model.AKTicket
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.exception.AKHttpException
import org.json.JSONException
import java.io.IOException

interface IAkUserManagerApi {

    /**
     * The captchaType parameters take the Int value, not the enum, so a caller passes for example
     * LOGIN.value, which is 2.
     */
    enum class AKCaptchaType(val value: Int) {
        REGISTER(1),
        LOGIN(2),
        FORGET_PASSWORD(3),
        MODIFY_PASSWORD(4);
    }

    /**
     * Codes for the accountType parameters: PHONE.value is 1 and EMAIL.value is 2.
     */
    enum class AKAccountType(val value: Int) {
        PHONE(1),
        EMAIL(2),
        ;
    }

    @Throws(AKHttpException::class, IOException::class, JSONException::class)
    suspend fun captchaPreCheck(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
    ): String

    @Throws(AKHttpException::class, IOException::class, JSONException::class)
    suspend fun getSmsCaptcha(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
    ): String

    /**
     * Unlike the two calls above, this one does not list JSONException.
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun sendCaptcha(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
    ): String

    suspend fun verifyCaptcha(
        captchaType: Int,
        captcha: String,
        accountType: Int,
        countryCode: String?,
        account: String?
    ): AKTicket?

    suspend fun getSaltAndNonce(
        accountType: Int,
        account: String?,
        countryCode: String?,
        bizType: Int
    ): AKSaltNonce?

    @Throws(AKHttpException::class, IOException::class)
    suspend fun getSmsFromCaptchaCheck(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
        imei: String,
        mac: String,
        scene: String,
        captchaVerifyParam: String,
        platform: String
    ): String

    suspend fun captchaLogin(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String
    ): AKUserInfo?

    suspend fun passwordLogin(
        countryCode: String?,
        accountType: Int,
        account: String?,
        password: String
    ): AKUserInfo?

    @Throws(AKHttpException::class, IOException::class)
    suspend fun registerAccount(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String,
        password: String
    ): String

    /**
     * Takes a captcha, whereas forgetPassword below takes a ticket string instead, and
     * updatePassword takes a non-null account with countryCode as its last argument.
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun modifyPassword(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String,
        newPassword: String
    ): String

    @Throws(AKHttpException::class, IOException::class)
    suspend fun updatePassword(
        account: String,
        accountType: Int,
        captcha: String,
        newPassword: String,
        countryCode: String?
    ): String

    @Throws(AKHttpException::class, IOException::class)
    suspend fun forgetPassword(
        countryCode: String?,
        accountType: Int,
        account: String?,
        ticket: String,
        newPassword: String
    ): String

    suspend fun getUserInfo(): AKUserInfo?

    @Throws(AKHttpException::class, IOException::class)
    suspend fun updateUserInfo(
        nickName: String?
    ): String

    @Throws(AKHttpException::class, IOException::class)
    suspend fun logout(): String

    @Throws(AKHttpException::class, IOException::class)
    suspend fun removeAccount(): String

    suspend fun thirdAccreditLogin(
        code: String?,
        thirdType: String?,
        googleIdToken: String?
    ): AKUserInfo?

    @Throws(AKHttpException::class, IOException::class)
    suspend fun accreditUnBind(
        thirdType: String?
    ): String

    /**
     * secondConfirm is the only non-null argument here; code, thirdLoginId, thirdType and
     * googleIdToken may all be null.
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun accreditBindLoggedIn(
        code: String?,
        thirdLoginId: String?,
        thirdType: String?,
        googleIdToken: String?,
        secondConfirm: Boolean
    ): String

    /**
     * Every argument except accountType is nullable, including captcha and password.
     */
    suspend fun thirdAccreditBind(
        accountType: Int,
        account: String?,
        countryCode: String?,
        captcha: String?,
        password: String?,
        thirdLoginId: String?,
        thirdType: String?
    ): AKUserInfo?
}
