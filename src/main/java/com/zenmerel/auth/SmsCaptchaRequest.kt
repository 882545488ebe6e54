/*
 * Requests an SMS captcha as a suspend call, passing country code, type, phone and captcha id
 * unchanged to the API, and sends any failure to the HTTP exception helper.
 */
package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmsCaptchaRequest (
    private val countryCode: Int,
    private val type: Int,
    private val phone: String?,
    private val captchaId: String?,
    private val callback: IAKCallback<String>?
){
    suspend operator fun invoke(){
        try {
            val result = AuthApi.getSmsCaptcha(countryCode, type, phone, captchaId)
            // Only result delivery moves to the main thread; with a null callback the result is
            // dropped.
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_GET_SMS_CAPTCHA)
        }
    }
}
