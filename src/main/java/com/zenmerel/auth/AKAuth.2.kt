package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.model.AKBizType
import com.zenmerel.auth.model.AKSaltNonce
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.statistics.event.EventTraceHelper
import crypto.PasswordCrypto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AKAuth {
    /**
     * 发送验证码，结果在主线程回调
     */

    private suspend fun sendCaptchaCoroutine(type: Int, scene: Int, phone: String, sign: String, callback: IAKCallback<String?>?) {
        try {
            val captcha = AuthApi.sendCaptcha(type, scene, phone, sign)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(captcha)
            }
        } catch (e: java.lang.Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 20821)
            // Keep the code in this trace text equal to the one passed above.
            EventTraceHelper.error("AKSendCaptchaError", "code:20821#exception:${e}")
        }
    }

    private suspend fun loginCoroutine2(platform: String, openId: String, accessToken: String, callback: IAKCallback<AKUserInfo?>?) {
        try {
            val result = AuthApi.thirdAccreditLogin(platform, openId, accessToken)
            // A null result or one with wechatBind set goes through performLoginResult; any other
            // result goes straight to the callback.
            if (result == null || result.wechatBind) {
                performLoginResult(result, callback)
            } else {
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(result)
                }
            }
        } catch (e: java.lang.Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 20836)
            EventTraceHelper.error("AKLoginError", "code:20836#exception:${e}")
        }
    }

    private suspend fun performLoginResult(result: AKUserInfo?, callback: IAKCallback<AKUserInfo?>?) {
    }

    /**
     * 修改密码：先获取盐值，再将密码与盐值处理后提交
     */

    private suspend fun modifyPasswordCoroutine(
        id: Int,
        account: String,
        phone: String,
        callback: IAKCallback<String>?,
        rawPassword: String,
        newPassword: String
    ) {
        try {
            var saltAndNonce: AKSaltNonce? = null
            // This inner try keeps salt-fetch failures (20840) apart from hashing or update
            // failures (20833).
            try {
                saltAndNonce = AuthApi.getSaltAndNonce(id, account, phone, AKBizType.MODIFY_PASSWORD.value)
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, 20840)
            }
            // A failed salt fetch has already been reported with code 20840, so return here so the
            // callback gets no second error.
            if (saltAndNonce == null) return

            val hashedOldPwd = PasswordCrypto.hashPassword(rawPassword, saltAndNonce.salt)
            // If the hash comes back null, the !! throws and the outer catch reports it as 20833.
            // Only the old password is salted and hashed; the new one goes as given.
            val result = AuthApi.updatePassword(account, id, newPassword, hashedOldPwd!!, phone)

            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 20833)
        }
    }
    private suspend fun updateUserInfoCoroutine(json: String, callback: IAKCallback<String>?) {
        try {
            val result = AuthApi.updateUserInfo(json)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 20829)
        }
    }
    class UploadCallbackWrapper(val callback: IAKUploadCallback?) : IAKUploadCallback {

        override fun onFailed(exception: AKException?) {
            callback?.onFailed(exception)
        }

        override fun onProgress(progress: Int) {
            callback?.onProgress(progress)
        }

        /**
         * Progress and failure pass through unchanged; on success the callback gets only the
         * "avatarUrl" field of the returned string.
         */
        override fun onSuccess(path: String?) {
            callback?.onSuccess(AKJsonUtils.parseResultString(path, "avatarUrl"))
        }
    }
}
