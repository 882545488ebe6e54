package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.callback.IAKUploadCallback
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object AKAuth : IAkAuth {
    const val TAG = "AKAuth"

    /**
     * Exposed as a plain field to Java, where callers can add to it directly and bypass the
     * duplicate check in registerListener.
     */
    @JvmField
    var listeners: MutableList<AKAuthListener> = mutableListOf()

    interface AKAuthListener {
        fun didLogin()
        fun didLogout()
    }

    /**
     * Returns false and leaves the list unchanged when the same listener is already registered.
     */
    fun registerListener(listener: AKAuthListener): Boolean {
        if (listeners.contains(listener)) {
            AKLogUtil.akLogW(TAG, "addListener failed: listener already exist")
            return false
        }
        listeners.add(listener)
        return true
    }

    fun removeListener(listener: AKAuthListener) {
        if (listeners.contains(listener).not()) {
            AKLogUtil.akLogW(TAG, "removeListener faild: listener not exist")
            return
        }
        listeners.remove(listener)
    }

    fun notifyLogin() {
        // A listener must not call registerListener or removeListener from inside didLogin() or
        // didLogout(), because changing the list while forEach walks it throws
        // ConcurrentModificationException.
        listeners.forEach {
            it.didLogin()
        }
    }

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
            SmsCaptchaRequest(captchaType, accountType, countryCode, account, callback)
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
            )
        }
    }

    override fun thirdAccreditLogin(
        code: String?,
        thirdType: String?,
        googleIdToken: String?,
        callback: IAKCallback<AKUserInfo>?
    ) {
        AKGlobalCoroutine.runOn {
            LoginCoroutine2(
                code,
                thirdType,
                googleIdToken,
                callback
            )
        }
    }


    /**
     * Shared tail of the login flows: it stores the session, brings MQTT up, then reports success.
     */
    suspend fun performLoginResult(userInfo: AKUserInfo?, callback: IAKCallback<AKUserInfo>?) {
        AKLogUtil.akLogI(TAG, "performLoginResult: $userInfo")
        // Stored before anything else so that isLogin() and getUserInfo() already see the new
        // token when the callback and didLogin() run.
        AKTokenManager.setTokenInfo(userInfo)
        AKDataStoreUtil.saveAsyncData("argus_userinfo", userInfo)
        AKDataStoreUtil.saveAsyncData("user_uid_key", userInfo?.userId)
        // An existing connection is kept and only re-announced; a new client is built and
        // connected only when none is connected.
        if (AKMqtt.isConnected().not()) {
            AKMqtt.initMqttClient()
            AKMqtt.handleConnectMqtt()
        } else {
            AKMqtt.notifyConnected()
        }
        // The caller's callback fires before the AKAuth listeners, and both run on the main
        // thread.
        withContext(Dispatchers.Main) {
            callback?.onSuccess(userInfo)
            // 发送登录成功的事件
            notifyLogin()
        }
        // Traced only after the callback and listeners have returned, so an exception thrown there
        // skips the trace.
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
        AKGlobalCoroutine.runOn {
            LoginCoroutine(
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
        AKGlobalCoroutine.runOn {
            RegisterCoroutine(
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
            CaptchaPreCheck(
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
            VerifyCaptchaCoroutine(
                captchaType,
                captcha,
                accountType,
                countryCode,
                account,
                callback
            )
        }
    }

    override fun forgetPassword(
        countryCode: String?,
        accountType: Int,
        account: String?,
        ticket: String,
        newPassword: String,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOn {
            ForgetPassword(
                accountType,
                account,
                countryCode,
                callback,
                newPassword,
                ticket
            )
        }
    }

    override fun registerTokenRefreshListener(callback: IAKCallback<AKUserInfo>?) {
        AKTokenManager.registerTokenListener(TokenRefreshListener(callback))
    }

    override fun accreditUnBind(thirdType: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOn {
            val msg = AuthApi.accreditUnBind(thirdType)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(msg)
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
                // Any failure is passed to AKHttpExceptionHelper with the fixed code 20838, and
                // the callback gets no success.
                AKHttpExceptionHelper.executeException(e, callback, 20838)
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
            CaptchaLogin(
                countryCode,
                accountType,
                account,
                captcha,
                callback
            )
        }
    }

    /**
     * Reads the session held by AKTokenManager and makes no request; the overload taking a
     * callback fetches instead.
     */
    override fun getUserInfo(): AKUserInfo? {
        return AKTokenManager.getTokenInfo()
    }

    override fun getUserInfo(callback: IAKCallback<AKUserInfo>?) {
        AKGlobalCoroutine.runOn {
            UserInfoRequest(callback)
        }
    }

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
        // Throws IllegalStateException on the caller's thread for a null nick name, before any
        // coroutine starts and without calling the callback.
        checkNotNull(nickName)
        AKGlobalCoroutine.runOn {
            UpdateUserInfoCoroutine(nickName, callback)
        }
    }

    override fun isLogin(): Boolean {
        // False when there is no stored session or when its token is null or empty.
        return !AKTokenManager.getTokenInfo()?.token.isNullOrEmpty()
    }

    override fun logout(callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOn {
            LogoutRequest(callback)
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
            ModifyPasswordCoroutine(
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
            SendCaptchaCoroutine(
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
            RemoveAccountCoroutine(callback)
        }
    }

    /**
     * Used both for explicit logout and for failed token refresh; the callback may be null.
     */
    suspend fun clearAccount(callback: IAKCallback<String>?) {
        AKLogUtil.akLogI(TAG, "clearAccount")
        // Cleared first so that isLogin() is false by the time didLogout() runs.
        AKTokenManager.clear()
        // Overwrites the saved user info instead of removing the key.
        AKDataStoreUtil.saveAsyncData("argus_userinfo", "")
        // 注销 Mqtt 相关的
        AKMqtt.disconnect()
        // As on login, the caller's callback runs before the listeners, on the main thread.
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
         * A failed refresh logs the user out with no caller callback, so didLogout() is the only
         * signal apps receive.
         */
        override fun refreshTokenFailed() {
            AKGlobalCoroutine.runOn {
                clearAccount(null)
            }
        }
    }
}
