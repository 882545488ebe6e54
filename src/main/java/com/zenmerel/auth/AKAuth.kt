/*
 * Implements the authentication entry point of the SDK. Most public methods hand their work to
 * AKGlobalCoroutine.runOn. The coroutine helpers here call AuthApi, deliver success to the
 * caller's IAKCallback on the main thread, and pass any exception to AKHttpExceptionHelper with an
 * AKAuthErrorCode for that operation. Successful logins end in performLoginResult, which stores
 * the session in AKTokenManager and AKDataStoreUtil, connects MQTT, and then fires didLogin on the
 * registered listeners. Logout and a failed token refresh end in clearAccount, which undoes that
 * state and fires didLogout. Password flows first fetch a salt for the account and encode the
 * password with PasswordEncoder before sending it.
 */
package com.zenmerel.auth

import android.text.TextUtils
import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.auth.model.AKBizType
import com.zenmerel.auth.model.AKSaltNonce
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKTicket
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.core.iot.sdk.IAkAuth
import com.zenmerel.http.AKHttp
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.http.model.AKUploadItem
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.log.AKLogUtil
import com.zenmerel.statistics.event.EventTraceHelper
import crypto.PasswordEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Process-wide singleton, so the listener list is shared by every caller, and the session is
 * always read through AKTokenManager rather than kept here.
 */
internal object AKAuth : IAkAuth {
    const val TAG = "AKAuth"

    @JvmField
    var listeners: MutableList<AKAuthListener> = mutableListOf()

    interface AKAuthListener {
        fun didLogin()
        fun didLogout()
    }

    /**
     * Duplicates are found with equals through contains. A repeat registration logs a warning,
     * returns false and leaves the list unchanged. A new listener is appended and true is
     * returned.
     */
    fun registerListener(listener: AKAuthListener): Boolean {
        if (listeners.contains(listener)) {
            AKLogUtil.akLogW(TAG, "addListener failed: listener already exist")
            return false
        }
        listeners.add(listener)
        return true
    }

    /**
     * Removing a listener that was never registered only logs a warning.
     */
    fun removeListener(listener: AKAuthListener) {
        if (listeners.contains(listener).not()) {
            AKLogUtil.akLogW(TAG, "removeListener faild: listener not exist")
            return
        }
        listeners.remove(listener)
    }

    /**
     * Called from performLoginResult inside the Main context, so each didLogin runs on the main
     * thread, after the caller's login callback.
     */
    fun notifyLogin() {
        listeners.forEach {
            it.didLogin()
        }
    }

    /**
     * Called from clearAccount inside the Main context, right after the caller's logout callback.
     */
    fun notifyLogout() {
        listeners.forEach {
            it.didLogout()
        }
    }

    override fun getSmsCaptcha(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOn {
            SmsCaptchaRequest(captchaType, accountType, countryCode, account, callback)()
        }
    }

    // 图形验证码校验
    override suspend fun getSmsFromCaptchaCheck(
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
    ) {
        // Although this method is declared suspend, it only launches the request through
        // AKGlobalCoroutine.runOn, passing all ten arguments through in the same order.
        AKGlobalCoroutine.runOn {
            SmsFromCaptchaCheckRequest(
                captchaType,
                accountType,
                countryCode,
                account,
                imei,
                mac,
                scene,
                captchaVerifyParam,
                platform,
                callback
            )()
        }
    }

    override fun thirdAccreditLogin(
        code: String?,
        thirdType: String?,
        googleIdToken: String?,
        callback: IAKCallback<AKUserInfo>?
    ) {
        AKGlobalCoroutine.runOn {
            thirdAccreditLoginCoroutine(
                code,
                thirdType,
                googleIdToken,
                callback
            )
        }
    }


    /**
     * Shared by the password, captcha and third-party logins, and also reached when
     * thirdAccreditLogin returns null.
     */
    suspend fun performLoginResult(userInfo: AKUserInfo?, callback: IAKCallback<AKUserInfo>?) {
        AKLogUtil.akLogI(TAG, "performLoginResult: $userInfo")
        // The token info is set first, so that isLogin and getUserInfo already reflect the new
        // session before MQTT is touched or any callback runs.
        AKTokenManager.setTokenInfo(userInfo)
        AKDataStoreUtil.saveAsyncData("argus_userinfo", userInfo)
        AKDataStoreUtil.saveAsyncData("user_uid_key", userInfo?.userId)
        // An existing MQTT connection is kept and only told that it is connected. Otherwise a
        // client is created and then connected.
        if (AKMqtt.isConnected().not()) {
            AKMqtt.initMqttClient()
            AKMqtt.handleConnectMqtt()
        } else {
            AKMqtt.notifyConnected()
        }
        // The caller's callback runs before the listeners, and both run on the main thread.
        withContext(Dispatchers.Main) {
            callback?.onSuccess(userInfo)
            // 发送登录成功的事件
            notifyLogin()
        }
        // The trace is sent after the main-thread work, with userInfo serialized through
        // AKJsonUtils.safe2Json.
        EventTraceHelper.trace(
            "AKLoginSuccess",
            AKJsonUtils.safe2Json(userInfo)
        )
    }

    override fun passwordLogin(
        countryCode: String?,
        accountType: Int,
        account: String?,
        password: String,
        callback: IAKCallback<AKUserInfo>?
    ) {
        // loginCoroutine takes account type, account, country code, callback and password in that
        // order, which differs from this method's parameter order.
        AKGlobalCoroutine.runOn {
            loginCoroutine(
                accountType,
                account,
                countryCode,
                callback,
                password
            )
        }
    }

    override fun registerAccount(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String,
        password: String,
        callback: IAKCallback<String>?
    ) {
        // The captcha is passed last, after the password, to match registerCoroutine's parameter
        // order.
        AKGlobalCoroutine.runOn {
            registerCoroutine(
                accountType,
                account,
                countryCode,
                callback,
                password,
                captcha
            )
        }
    }

    override fun captchaPreCheck(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
        callback: IAKCallback<Boolean>?
    ) {
        AKGlobalCoroutine.runOn {
            captchaPreCheckCoroutine(
                captchaType,
                accountType,
                countryCode,
                account,
                callback
            )
        }
    }

    override fun verifyCaptcha(
        captchaType: Int,
        captcha: String,
        accountType: Int,
        countryCode: String?,
        account: String?,
        callback: IAKCallback<AKTicket>?
    ) {
        AKGlobalCoroutine.runOn {
            verifyCaptchaCoroutine(
                captchaType,
                captcha,
                accountType,
                countryCode,
                account,
                callback
            )
        }
    }

    /**
     * The ticket fills the code parameter of the suspend forgetPassword overload below. The
     * differing parameter lists make this call resolve to that overload, not to this method.
     */
    override fun forgetPassword(
        countryCode: String?,
        accountType: Int,
        account: String?,
        ticket: String,
        newPassword: String,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOn {
            forgetPassword(
                accountType,
                account,
                countryCode,
                callback,
                newPassword,
                ticket
            )
        }
    }

    /**
     * The fully qualified name refers to a class at package level, not to the private nested
     * TokenRefreshListener declared inside this object.
     */
    override fun registerTokenRefreshListener(callback: IAKCallback<AKUserInfo>?) {
        AKTokenManager.registerTokenListener(com.zenmerel.auth.TokenRefreshListener(callback))
    }

    override fun accreditUnBind(thirdType: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOn {
            try {
                val msg = AuthApi.accreditUnBind(thirdType)
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(msg)
                }
            } catch (e: Exception) {
                // Failures are reported under ACCREDIT_UNBIND, the same code that unbind uses.
                AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.ACCREDIT_UNBIND)
            }
        }
    }

    override fun accreditBindLoggedIn(
        code: String?,
        thirdLoginId: String?,
        thirdType: String?,
        googleIdToken: String?,
        secondConfirm: Boolean, callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOn {
            try {
                val msg = AuthApi.accreditBindLoggedIn(
                    code,
                    thirdLoginId,
                    thirdType,
                    googleIdToken,
                    secondConfirm
                )
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(msg)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.ACCREDIT_BIND_LOGGED_IN)
            }
        }
    }

    override fun captchaLogin(
        countryCode: String?,
        accountType: Int,
        account: String?,
        captcha: String,
        callback: IAKCallback<AKUserInfo>?
    ) {
        AKGlobalCoroutine.runOn {
            // Arguments go in by position into captchaLoginCoroutine, whose names differ.
            // countryCode fills account, accountType fills type, account fills bizId and captcha
            // fills captchaId.
            captchaLoginCoroutine(
                countryCode,
                accountType,
                account,
                captcha,
                callback
            )
        }
    }

    /** Kotlin callers read the session as AKAuth.userInfo. */
    val userInfo: AKUserInfo? @JvmName("userInfoValue") get() = getUserInfo()

    /**
     * Returns the cached session from AKTokenManager without any network call, or null when nobody
     * is logged in.
     */
    override fun getUserInfo(): AKUserInfo? {
        return AKTokenManager.getTokenInfo()
    }

    /**
     * Unlike the no-argument overload, this one fetches user info through UserInfoRequest.
     */
    override fun getUserInfo(callback: IAKCallback<AKUserInfo>?) {
        AKGlobalCoroutine.runOn {
            UserInfoRequest(callback)()
        }
    }

    /**
     * Runs through AKHttp.upload directly, not through a coroutine. The wrapper converts the
     * server reply before the caller sees it.
     */
    override fun uploadAvatar(filePath: String, callback: IAKUploadCallback?) {
        AKHttp.upload(
            AKUploadItem(
                "/v1.0/vendor-01/user/uploadAvatar",
                filePath,
                "image/*"
            ),
            UploadCallbackWrapper(callback)
        )
    }

    override fun updateUserInfo(nickName: String?, callback: IAKCallback<String>?) {
        // A null nickName throws IllegalStateException on the calling thread before any coroutine
        // starts. After this check, nickName is smart-cast to String for the call below.
        checkNotNull(nickName)
        AKGlobalCoroutine.runOn {
            updateUserInfoCoroutine(nickName, callback)
        }
    }

    override fun isLogin(): Boolean {
        // True only when stored token info exists and its token is non-empty. A null info or a
        // token of "" both give false.
        return !AKTokenManager.getTokenInfo()?.token.isNullOrEmpty()
    }

    override fun logout(callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOn {
            LogoutRequest(callback)()
        }
    }

    override fun updatePassword(
        account: String,
        accountType: Int,
        captcha: String,
        newPassword: String,
        countryCode: String?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOn {
            // Positionally, newPassword lands in modifyPasswordCoroutine's rawPassword and captcha
            // lands in its newPassword.
            modifyPasswordCoroutine(
                accountType,
                account,
                countryCode,
                callback, newPassword, captcha
            )
        }
    }


    override fun sendCaptcha(
        captchaType: Int,
        accountType: Int,
        countryCode: String?,
        account: String?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOn {
            sendCaptchaCoroutine(
                captchaType,
                accountType,
                countryCode,
                account,
                callback
            )
        }
    }

    override fun removeAccount(callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOn {
            removeAccountCoroutine(callback)
        }
    }

    /**
     * Reverses performLoginResult: the token is cleared, the stored user info is overwritten with
     * an empty string, and MQTT is disconnected before anyone is notified.
     */
    suspend fun clearAccount(callback: IAKCallback<String>?) {
        AKLogUtil.akLogI(TAG, "clearAccount")
        AKTokenManager.clear()
        AKDataStoreUtil.saveAsyncData("argus_userinfo", "")
        // 注销 Mqtt 相关的
        AKMqtt.disconnect()
        // The callback runs before the listeners, both on the main thread. A null callback still
        // lets didLogout fire.
        withContext(Dispatchers.Main) {
            callback?.onSuccess("logout success")
            // 发送退出登录的事件
            notifyLogout()
        }
    }

    // Token 刷新监听
    private class TokenRefreshListener(private val listener: IAKCallback<AKUserInfo>?) :
        IRefreshTokenEvent {
        /**
         * A failed refresh ends the session with no caller callback, but the registered listeners
         * still receive didLogout.
         */
        override fun refreshTokenFailed() {
            AKGlobalCoroutine.runOn {
                clearAccount(null)
            }
        }
    }

    suspend fun forgetPassword(
        appId: Int,
        accountName: String?,
        region: String?,
        ak: IAKCallback<String>?,
        newPwd: String,
        code: String,
    ) {
        try {
            // A failed salt lookup is reported with its own code and ends the flow.
            val sauNonce = try {
                AuthApi.getSaltAndNonce(appId, accountName, region, AKBizType.FORGET_PASSWORD.value)
            } catch (exception: Exception) {
                AKHttpExceptionHelper.executeException(exception, ak, AKAuthErrorCode.GET_SALT_AND_NONCE)
                null
            } ?: return
            // If encode returns null, the !! below throws NullPointerException. The outer catch
            // then reports it as CLOUD_FORGET_PASSWORD.
            val newPassword = PasswordEncoder.encode(newPwd, sauNonce.salt)
            val param = AuthApi.forgetPassword(region, appId, accountName, code, newPassword!!)
            withContext(Dispatchers.Main) {
                ak?.onSuccess(param)
            }
        } catch (exception: Exception) {
            AKHttpExceptionHelper.executeException(exception, ak, AKAuthErrorCode.CLOUD_FORGET_PASSWORD)
        }
    }

    suspend fun captchaLoginCoroutine(
        account: String?,
        type: Int,
        bizId: String?,
        captchaId: String,
        ak: IAKCallback<AKUserInfo>?,
    ) {
        // Any failure inside performLoginResult, including MQTT setup, is also caught here and
        // reported as a captcha-login error.
        try {
            performLoginResult(AuthApi.captchaLogin(account, type, bizId, captchaId), ak)
        } catch (exception: Exception) {
            AKHttpExceptionHelper.executeException(exception, ak, AKAuthErrorCode.CLOUD_CAPTCHA_LOGIN)
            // Every failure is both returned to the caller and traced as an AKLoginError event.
            EventTraceHelper.error("AKLoginError", "code:20824#exception:$exception")
        }
    }

    /**
     * Passes appId to AuthApi.accreditUnBind, where accreditUnBind above passes a thirdType.
     */
    suspend fun unbind(appId: String, ak: IAKCallback<String>?) {
        try {
            val result = AuthApi.accreditUnBind(appId)
            withContext(Dispatchers.Main) {
                ak?.onSuccess(result)
            }
        } catch (exception: Exception) {
            AKHttpExceptionHelper.executeException(exception, ak, AKAuthErrorCode.ACCREDIT_UNBIND)
        }
    }

    suspend fun captchaPreCheckCoroutine(
        appId: Int,
        channel: Int,
        captchaId: String?,
        bizId: String?,
        ak: IAKCallback<Boolean>?,
    ) {
        try {
            val result = AuthApi.captchaPreCheck(appId, channel, captchaId, bizId)
            // An empty or null reply calls onFailed directly, on the current coroutine context
            // rather than Main, and is not routed through AKHttpExceptionHelper.
            if (TextUtils.isEmpty(result)) {
                ak?.onFailed(AKException("result is null"))
                return
            }
            // A reply of {"needCheck":true} yields onSuccess(true). If the key is missing or not a
            // boolean, JSONException is thrown and reported as CLOUD_PRE_CHECK.
            val needCheck = JSONObject(result).getBoolean("needCheck")
            withContext(Dispatchers.Main) {
                ak?.onSuccess(needCheck)
            }
        } catch (exception: Exception) {
            AKHttpExceptionHelper.executeException(exception, ak, AKAuthErrorCode.CLOUD_PRE_CHECK)
        }
    }

    /**
     * 发送验证码，结果在主线程回调
     */

    private suspend fun sendCaptchaCoroutine(type: Int, scene: Int, phone: String?, sign: String?, callback: IAKCallback<String>?) {
        try {
            // The string returned by AuthApi.sendCaptcha is forwarded to the caller unchanged.
            val captcha = AuthApi.sendCaptcha(type, scene, phone, sign)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(captcha)
            }
        } catch (e: java.lang.Exception) {
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_SEND_CAPTCHA)
            EventTraceHelper.error("AKSendCaptchaError", "code:20821#exception:${e}")
        }
    }

    private suspend fun thirdAccreditLoginCoroutine(code: String?, thirdType: String?, googleIdToken: String?, callback: IAKCallback<AKUserInfo>?) {
        try {
            val result = AuthApi.thirdAccreditLogin(code, thirdType, googleIdToken)
            // When the reply is null or wechatBind is true, the full login path runs and the
            // session is stored. Otherwise the user info goes straight to the caller and no token
            // is saved.
            if (result == null || result.wechatBind) {
                performLoginResult(result, callback)
            } else {
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(result)
                }
            }
        } catch (e: java.lang.Exception) {
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.THIRD_ACCREDIT_LOGIN)
            // Failures are traced under the same AKLoginError event name that
            // captchaLoginCoroutine uses.
            EventTraceHelper.error("AKLoginError", "code:20836#exception:${e}")
        }
    }

    /**
     * 修改密码：先获取盐值，再将密码与盐值处理后提交
     */

    private suspend fun modifyPasswordCoroutine(
        id: Int,
        account: String,
        phone: String?,
        callback: IAKCallback<String>?,
        rawPassword: String,
        newPassword: String
    ) {
        try {
            // Here the salt lookup sits in its own try and leaves saltAndNonce null on failure,
            // which is the same outcome forgetPassword reaches with an elvis.
            var saltAndNonce: AKSaltNonce? = null
            try {
                saltAndNonce = AuthApi.getSaltAndNonce(id, account, phone, AKBizType.MODIFY_PASSWORD.value)
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.GET_SALT_AND_NONCE)
            }
            // Stopping here keeps a salt failure from also being reported as
            // CLOUD_UPDATE_PASSWORD. A null reply without an exception returns without any
            // callback.
            if (saltAndNonce == null) return

            // The value encoded with the salt is the rawPassword argument. It is sent as the
            // fourth argument of updatePassword, while newPassword is sent unencoded as the third.
            val hashedOldPwd = PasswordEncoder.encode(rawPassword, saltAndNonce.salt)
            val result = AuthApi.updatePassword(account, id, newPassword, hashedOldPwd!!, phone)

            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_UPDATE_PASSWORD)
        }
    }
    /**
     * updateUserInfo passes the checked nickname string in as json, and it is forwarded to
     * AuthApi.updateUserInfo unchanged.
     */
    private suspend fun updateUserInfoCoroutine(json: String, callback: IAKCallback<String>?) {
        try {
            val result = AuthApi.updateUserInfo(json)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_UPDATE_USER_INFO)
        }
    }
    /**
     * Forwards failure and progress unchanged and tolerates a null inner callback. Only the
     * success path is transformed.
     */
    class UploadCallbackWrapper(val callback: IAKUploadCallback?) : IAKUploadCallback {

        override fun onFailed(exception: AKException?) {
            callback?.onFailed(exception)
        }

        override fun onProgress(progress: Int) {
            callback?.onProgress(progress)
        }

        override fun onSuccess(path: String?) {
            // The raw upload response is reduced to its avatarUrl field before the caller receives
            // it.
            callback?.onSuccess(AKJsonUtils.parseResultString(path, "avatarUrl"))
        }
    }
}
