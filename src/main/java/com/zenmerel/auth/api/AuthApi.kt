/*
 * Maps each user-account operation of IAkUserManagerApi onto one call to AKHttp.request. Every
 * method is a suspend function that builds an AKRequestOptions with an HTTP method, a path and,
 * for most of them, an ArrayMap of body fields. The object keeps no state of its own. Results come
 * back as the raw String from the one-argument request, or typed (nullable) as AKUserInfo,
 * AKSaltNonce or AKTicket when that class token is passed. Account-based calls send account and
 * accountType, most add countryCode only when accountType equals the PHONE value, and every call
 * that carries a password adds encryptProtocol "V1". The v2.0 captcha calls nest their fields in
 * CaptchaForm objects instead of flat keys.
 */
package com.zenmerel.auth.api

import android.util.ArrayMap
import com.zenmerel.auth.model.AKSaltNonce
import com.zenmerel.auth.model.CaptchaCheckReq
import com.zenmerel.auth.model.CaptchaForm
import com.zenmerel.core.iot.model.AKTicket
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Declared as a Kotlin object, so there is one shared instance. Being internal, it cannot be
 * referenced by name outside this module.
 */
internal object AuthApi : IAkUserManagerApi {


    /**
     * Logs in with a captcha and asks AKHttp.request to return the reply as AKUserInfo. deviceType
     * is always the fixed string "android".
     */
    override suspend fun captchaLogin(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String
    ): AKUserInfo? {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/loginByCaptcha")
            .setParams(ArrayMap<String, Any?>().apply {
                // The countryCode key is added only when accountType equals PHONE's value. For any
                // other type the key is absent from the body, not present as null, even when a
                // countryCode was passed in.
                if (IAkUserManagerApi.AKAccountType.PHONE.value == accountType) {
                    put("countryCode", countryCode)
                }
                put("account", account)
                put("accountType", accountType)
                put("captcha", captcha)
                put("deviceType", "android")
            }).build(), AKUserInfo::class.java)
    }

    /**
     * Sends the four captcha fields nested as one CaptchaForm under the single key "envInfo" to
     * the v2.0 precheck path and returns the raw String. Unlike the flat v1.0 calls, countryCode
     * goes into the CaptchaForm whatever the account type.
     */
    override suspend fun captchaPreCheck(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?
    ): String {

        val putData = org.json.JSONObject()
        putData.put("captchaType", captchaType)
        putData.put("accountType", accountType)
        putData.put("countryCode", countryCode)
        putData.put("account", account)

        val sendSmsForm = CaptchaForm(
            captchaType = captchaType,
            accountType = accountType,
            countryCode = countryCode,
            account = account
        )
        // Uses the one-argument request, so the reply stays an untyped String.
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v2.0/vendor-01/user/v1/precheck")
            .setParams(ArrayMap<String, Any?>().apply {
                put("envInfo", sendSmsForm)
            }).build())


    }

    /**
     * Sets a new password using a ticket instead of a captcha. It follows the same PHONE-only
     * countryCode rule and sends encryptProtocol "V1" with newPassword.
     */
    override suspend fun forgetPassword(
        countryCode: String?,
        accountType: Int,
        account: String?,
        ticket: String,
        newPassword: String
    ): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl("/v1.0/vendor-01/user/forgetPassword")
                .setParams(ArrayMap<String, Any?>().apply {
                    if (IAkUserManagerApi.AKAccountType.PHONE.value == accountType) {
                        put("countryCode", countryCode)
                    }
                    put("account", account)
                    put("accountType", accountType)
                    put("ticket", ticket)
                    put("newPassword", newPassword)
                    put("encryptProtocol", "V1")
                }).build()
        )
    }

    /**
     * Requests the salt and nonce for an account. bizType is passed through unchanged, and the
     * reply is returned as AKSaltNonce.
     */
    override suspend fun getSaltAndNonce(
        accountType: Int,
        account: String?,
        countryCode: String?,
        bizType: Int
    ): AKSaltNonce? {

        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl("/v1.0/vendor-01/user/getSaltAndNonce")
                .setParams(ArrayMap<String, Any?>().apply {
                    if (IAkUserManagerApi.AKAccountType.PHONE.value == accountType) {
                        put("countryCode", countryCode)
                    }
                    put("account", account)
                    put("accountType", accountType)
                    put("bizType", bizType)
                }).build(), AKSaltNonce::class.java
        )
    }


    /**
     * Builds the same CaptchaForm as captchaPreCheck but puts it under "getCaptchaForm" and posts
     * it to the v2.0 getSmsCaptcha path.
     */
    override suspend fun getSmsCaptcha(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?
    ): String {
        val putData = org.json.JSONObject()
        //拼接键值对
        putData.put("account", account)
        putData.put("accountType", accountType)
        putData.put("captchaType", captchaType)
        putData.put("countryCode", countryCode)

        val sendSmsForm = CaptchaForm(
            captchaType = captchaType,
            accountType = accountType,
            countryCode = countryCode,
            account = account
        )
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v2.0/vendor-01/user/getSmsCaptcha")
            .setParams(ArrayMap<String, Any?>().apply {
                put("getCaptchaForm", sendSmsForm)
            }).build())
    }

    /**
     * Posts to the same v2.0 getSmsCaptcha path as getSmsCaptcha. The only difference in the body
     * is the extra "captchaCheckReq" key carrying imei, mac, scene, platform and the parsed
     * captcha result.
     */
    override suspend fun getSmsFromCaptchaCheck(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
        imei: String,
        mac: String,
        scene: String,
        captchaVerifyParam: String,
        platform: String
    ): String {
        // captchaVerifyParam must be the text of a JSON object. Gson throws JsonSyntaxException on
        // malformed text and IllegalStateException from asJsonObject for an array or primitive,
        // and either happens before any request is built. Parsing it here means it is carried as
        // an object rather than as one string value.
        val jsonObject: JsonObject = JsonParser.parseString(captchaVerifyParam).asJsonObject
        val captchaCheckReq = CaptchaCheckReq(
            imei = imei,
            mac = mac,
            scene = scene,
            platform = platform,
            captchaVerifyParam = jsonObject
        )
        val sendSmsForm = CaptchaForm(
            captchaType = captchaType,
            accountType = accountType,
            countryCode = countryCode,
            account = account
        )
        // Both objects go in one map, so the body has two nested entries: captchaCheckReq and
        // getCaptchaForm.
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v2.0/vendor-01/user/getSmsCaptcha")
            .setParams(ArrayMap<String, Any?>().apply {
                put("captchaCheckReq", captchaCheckReq)
                put("getCaptchaForm", sendSmsForm)
            }).build())
    }

    /**
     * The only GET call in this object. It takes no arguments and sends no params, and the reply
     * is returned as AKUserInfo.
     */
    override suspend fun getUserInfo(): AKUserInfo? {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.GET)
            .setUrl("/v1.0/vendor-01/user/getUserInfo")
            .build(), AKUserInfo::class.java)
    }

    /**
     * A body-less POST whose raw String reply is returned unchanged.
     */
    override suspend fun logout(): String {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/logout")
            .build())
    }

    /**
     * Posts to the same updatePassword path as updatePassword below, but with a different
     * countryCode rule. Here countryCode is sent only for PHONE accounts. For example, a non-phone
     * accountType with countryCode "86" sends no countryCode from this method, while
     * updatePassword would send it.
     */
    override suspend fun modifyPassword(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String,
        newPassword: String
    ): String {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/updatePassword")
            .setParams(ArrayMap<String, Any?>().apply {
                if (IAkUserManagerApi.AKAccountType.PHONE.value == accountType) {
                    put("countryCode", countryCode)
                }
                put("account", account)
                put("accountType", accountType)
                put("captcha", captcha)
                put("newPassword", newPassword)
                put("encryptProtocol", "V1")
            }).build())
    }

    /**
     * Logs in with a password and returns the reply as AKUserInfo. It sends deviceType "android"
     * and encryptProtocol "V1", and countryCode only for PHONE accounts.
     */
    override suspend fun passwordLogin(
        countryCode: String?,
        accountType: Int,
        account: String?,
        password: String
    ): AKUserInfo? {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/loginByPassword")
            .setParams(ArrayMap<String, Any?>().apply {
                if (IAkUserManagerApi.AKAccountType.PHONE.value == accountType) {
                    put("countryCode", countryCode)
                }
                put("account", account) //邮箱或者手机号
                put("accountType", accountType)
                put("deviceType", "android")
                put("password", password)
                put("encryptProtocol", "V1")
            }).build(), AKUserInfo::class.java)
    }

    /**
     * Registers an account with a captcha and password. It uses the same PHONE-only countryCode
     * rule and encryptProtocol "V1" as the other password calls.
     */
    override suspend fun registerAccount(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String,
        password: String
    ): String {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/register")
            .setParams(ArrayMap<String, Any?>().apply {
                if (IAkUserManagerApi.AKAccountType.PHONE.value == accountType) {
                    put("countryCode", countryCode)
                }
                put("account", account)
                put("accountType", accountType)
                put("captcha", captcha)
                put("password", password)
                put("encryptProtocol", "V1")

            }).build())
    }


    /**
     * Like logout, a parameterless POST that returns the raw reply String.
     */
    override suspend fun removeAccount():String {

        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/deactivate")
            .build())

    }


    /**
     * Requests a captcha on the v1.0 getCaptcha path with flat keys. The v2.0 getSmsCaptcha calls
     * instead nest the same four values in a CaptchaForm.
     */
    override suspend fun sendCaptcha(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?
    ): String {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/getCaptcha")
            .setParams(ArrayMap<String, Any?>().apply {
                put("captchaType", captchaType)
                if (IAkUserManagerApi.AKAccountType.PHONE.value == accountType) {
                    put("countryCode", countryCode)
                }
                put("account", account)
                put("accountType", accountType)
            }).build())
    }


    /**
     * Unlike the other account calls, all seven values are put unconditionally. countryCode is
     * sent for any account type, and a null captcha or password is stored in the ArrayMap as a
     * null value rather than left out.
     */
    override suspend fun thirdAccreditBind(
        accountType: Int,
        account: String?,
        countryCode: String?,
        captcha: String?,
        password: String?,
        thirdLoginId: String?,
        thirdType: String?
    ): AKUserInfo? {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/third/accreditBind")
            .setParams(ArrayMap<String, Any?>().apply {
                put("accountType", accountType)
                put("account", account)
                put("countryCode", countryCode)
                put("captcha", captcha)
                put("password", password)
                put("encryptProtocol", "V1")

                put("thirdLoginId", thirdLoginId)
                put("thirdType", thirdType)
            })
            .build(), AKUserInfo::class.java)
    }

    /**
     * Every argument is put as given, including null strings. secondConfirm, being a non-null
     * Boolean, is always present.
     */
    override suspend fun accreditBindLoggedIn(
        code: String?,
        thirdLoginId: String?,
        thirdType: String?,
        googleIdToken: String?,
        secondConfirm: Boolean
    ): String {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/third/accreditBindLoggedIn")
            .setParams(ArrayMap<String, Any?>().apply {
                put("code", code)
                put("thirdLoginId", thirdLoginId)
                put("thirdType", thirdType)
                put("googleIdToken", googleIdToken)
                put("secondConfirm", secondConfirm)
            })
            .build())
    }

    /**
     * Sends thirdType alone, possibly null, and returns the raw reply.
     */
    override suspend fun accreditUnBind(thirdType: String?): String {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/third/accreditUnBind")
            .setParams(ArrayMap<String, Any?>().apply {
                put("thirdType", thirdType)
            })
            .build())
    }

    /**
     * Logs in through a third-party identity with code, thirdType and googleIdToken, all put even
     * when null, and returns the reply as AKUserInfo.
     */
    override suspend fun thirdAccreditLogin(
        code: String?,
        thirdType: String?,
        googleIdToken: String?
    ): AKUserInfo? {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/third/accreditLogin")
            .setParams(ArrayMap<String, Any?>().apply {
                put("code", code)
                put("thirdType", thirdType)
                put("googleIdToken", googleIdToken)
            })
            .build(), AKUserInfo::class.java)
    }

    /**
     * Shares its path with modifyPassword, but countryCode here depends only on being non-null,
     * not on accountType. account is a non-null String here, unlike the nullable account of the
     * other calls.
     */
    override suspend fun updatePassword(
        account: String,
        accountType: Int,
        captcha: String,
        newPassword: String,
        countryCode: String?
    ): String {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/updatePassword")
            .setParams(ArrayMap<String, Any?>().apply {
                put("account", account)
                put("accountType", accountType)
                put("captcha", captcha)
                put("newPassword", newPassword)
                put("encryptProtocol", "V1")
                // With a null countryCode the key is left out, and with any non-null value it is
                // sent, whatever accountType is.
                if (null != countryCode) {
                    put("countryCode", countryCode)
                }
            }).build())
    }

    /**
     * Sends nickName as the only field; a null nickName is still put as a null value.
     */
    override suspend fun updateUserInfo(nickName: String?): String {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/updateUserInfo")
            .setParams(ArrayMap<String, Any?>().apply {
                put("nickName", nickName)
            }).build())
    }

    /**
     * Checks a captcha for an account with the PHONE-only countryCode rule and returns the reply
     * as AKTicket.
     */
    override suspend fun verifyCaptcha(
        captchaType: Int,
        captcha: String,
        accountType: Int,
        countryCode: String?,
        account: String?
    ): AKTicket? {
        return AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl("/v1.0/vendor-01/user/verifyCaptcha")
            .setParams(ArrayMap<String, Any?>().apply {
                if (IAkUserManagerApi.AKAccountType.PHONE.value == accountType) {
                    put("countryCode", countryCode)
                }
                put("account", account)
                put("accountType", accountType)
                put("captcha", captcha)
                put("captchaType", captchaType)
            }).build(), AKTicket::class.java)
    }
}
