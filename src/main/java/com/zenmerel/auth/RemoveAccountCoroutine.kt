/*
 * Deletes the current account on the server, traces the event, delivers the result on the main
 * dispatcher and then clears the local account; any failure goes to the callback.
 */
package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.statistics.event.EventTraceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注销逻辑
 */
internal suspend fun removeAccountCoroutine(
    callback: IAKCallback<String>?
) {
    try {
        val removed = AuthApi.removeAccount()
        EventTraceHelper.trace("AKRemoveAccount", "")
        // 注销成功后切回主线程后执行回调
        withContext(Dispatchers.Main) { removeAccountSuccessCoroutine(callback,removed) }
        // Local account data is cleared only after the callback has returned.
        AKAuth.clearAccount(null)
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_REMOVE_ACCOUNT)
    }
}
