/*
 * Sends the captcha code, SMS code, token, device id and sign to the API's check endpoint as a
 * suspend call. The result goes to the optional callback on the main thread.
 */
package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmsFromCaptchaCheckRequest(
    private val countryCode: Int,
    private val type: Int,
    private val phone: String?,
    private val captchaId: String?,
    private val captchaCode: String,
    private val smsCode: String,
    private val token: String,
    private val deviceId: String,
    private val sign: String,
    private val callback: IAKCallback<String>?
) {
    suspend operator fun invoke() {
        try {
            val result = AuthApi.getSmsFromCaptchaCheck(countryCode, type, phone, captchaId, captchaCode, smsCode, token, deviceId, sign)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            // The main-thread switch sits inside the try, so an exception thrown by onSuccess is
            // also caught and handled here.
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_GET_SMS_CAPTCHA)
        }
    }
}
