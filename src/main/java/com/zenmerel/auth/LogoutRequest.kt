/*
 * Logs the user out. The API call runs on the caller's coroutine context. On success the event is
 * traced and the result goes to the optional callback on the main thread; any exception goes to
 * the HTTP exception helper and is logged.
 */
package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.statistics.event.EventTraceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Request to user logout
 */
class LogoutRequest(private val callback: IAKCallback<String>?) {
    suspend operator fun invoke() {
        try {
            val result = AuthApi.logout()
            // Runs only after logout returns, so a failed logout is never traced.
            EventTraceHelper.trace("AKLogout", "")
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(
                e, callback, AKAuthErrorCode.CLOUD_LOGOUT)
            AKLogUtil.akLogE("AKAuth", "logout exception: $e")
        }
    }
}
