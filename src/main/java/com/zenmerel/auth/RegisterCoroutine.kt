/*
 * Registers an account in two requests. A salt and nonce are fetched for the register business
 * type, then the password salted by PasswordEncoder is sent with code to registerAccount. The
 * nonce is not used here.
 */
package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.auth.model.AKBizType
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.statistics.event.EventTraceHelper
import crypto.PasswordEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注册逻辑
 */
internal suspend fun registerCoroutine(
    type: Int,
    account: String?,
    region: String?,
    callback: IAKCallback<String>?,
    password: String,
    code: String
) {
    try {
        val result = try {
            AuthApi.getSaltAndNonce(
                type,
                account,
                region,
                AKBizType.REGISTER.value
            )
        } catch (e: Exception) {
            // A failed salt request is reported under its own error code and ends registration
            // without reaching the outer catch.
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.GET_SALT_AND_NONCE)
            null
        }?:return

        //原始密码使用盐值处理
        val loginPassword = PasswordEncoder.encode(password, result.salt)
        val registerResult =  AuthApi.registerAccount(region, type, account, code, loginPassword!!)
        // 注册成功后切回主线程后执行回调
        withContext(Dispatchers.Main) { registerSuccessCoroutine(callback, registerResult) }
        // The trace is recorded only after the callback has run on the main dispatcher, and it is
        // skipped when registerAccount returns null.
        registerResult?.let {
            EventTraceHelper.trace("AKRegisterSuccess", it)
        }
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_REGISTER_ACCOUNT)
        EventTraceHelper.error(
            "AKRegisterError",
            "code:20823#exception:${e}"
        )
    }

}
