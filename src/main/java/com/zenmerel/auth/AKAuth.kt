package com.zenmerel.auth

import android.text.TextUtils
import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.model.AKBizType
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.statistics.event.EventTraceHelper
import crypto.PasswordCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Each operation reports failures through the callback with its own numeric code instead of
 * throwing to the caller.
 */
internal object AKAuth {
    suspend fun forgetPassword(
        appId: Int,
        accountName: String,
        region: String,
        ak: IAKCallback<String>?,
        newPwd: String,
        code: String,
    ) {
        try {
            // A failed salt lookup is reported with its own code and ends the flow.
            val sauNonce = try {
                AuthApi.getSaltAndNonce(appId, accountName, region, AKBizType.FORGET_PASSWORD.getValue())
            } catch (exception: Exception) {
                AKHttpExceptionHelper.executeException(exception, ak, 20840)
                null
            } ?: return
            val newPassword = PasswordCodec.encode(newPwd, sauNonce.salt)
            // If encode returns null, the !! throws, and the outer catch reports it as 20827, the
            // same code as a failed reset request.
            val param = AuthApi.forgetPassword(region, appId, accountName, code, newPassword!!)
            // The success callback is delivered on the main dispatcher.
            withContext(Dispatchers.Main) {
                ak?.onSuccess(param)
            }
        } catch (exception: Exception) {
            AKHttpExceptionHelper.executeException(exception, ak, 20827)
        }
    }

    suspend fun captchaLogin(
        account: String,
        type: Int,
        bizId: String,
        captchaId: String,
        ak: IAKCallback<AKUserInfo>?,
    ) {
        try {
            AuthApi.captchaLogin(account, type, bizId, captchaId).performLoginResult(ak)
        } catch (exception: Exception) {
            AKHttpExceptionHelper.executeException(exception, ak, 20824)
            // Login failures are also traced with the code and the exception text.
            EventTraceHelper.error("AKLoginError", "code:20824#exception:$exception")
        }
    }

    suspend fun unbind(appId: String, ak: IAKCallback<String>?) {
        try {
            val result = AuthApi.accreditUnBind(appId)
            withContext(Dispatchers.Main) {
                ak?.onSuccess(result)
            }
        } catch (exception: Exception) {
            AKHttpExceptionHelper.executeException(exception, ak, 20839)
        }
    }

    suspend fun captchaPreCheck(
        appId: Int,
        channel: Int,
        captchaId: String,
        bizId: String,
        ak: IAKCallback<Boolean>?,
    ) {
        try {
            val result = AuthApi.captchaPreCheck(appId, channel, captchaId, bizId)
            // A null or empty response is reported as a failure before any JSON parsing.
            if (TextUtils.isEmpty(result)) {
                ak?.onFailed(AKException("result is null"))
                return
            }
            // A missing or non-boolean "needCheck" throws JSONException, which is reported as
            // 20834.
            val needCheck = JSONObject(result).getBoolean("needCheck")
            withContext(Dispatchers.Main) {
                ak?.onSuccess(needCheck)
            }
        } catch (exception: Exception) {
            AKHttpExceptionHelper.executeException(exception, ak, 20834)
        }
    }
}
