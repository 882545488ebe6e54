/*
 * Verifies a captcha through AuthApi and reports the resulting ticket to an optional callback; any
 * exception goes to AKHttpExceptionHelper with the cloud captcha-verification error code.
 */
package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.AKTicket
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun verifyCaptchaCoroutine(
    captchaType: Int,
    captcha: String,
    accountType: Int,
    countryCode: String?,
    account: String?,
    callback: IAKCallback<AKTicket>?
) {
    try {
        val data = AuthApi.verifyCaptcha(captchaType, captcha, accountType, countryCode, account)
        // Only the callback switches to the Main dispatcher; the request itself runs in whatever
        // context the caller's coroutine uses.
        withContext(Dispatchers.Main) {
            callback?.onSuccess(data)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_VERIFY_CAPTCHA)
    }
}
