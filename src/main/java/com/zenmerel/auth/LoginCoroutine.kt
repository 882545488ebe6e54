/*
 * Logs in with a password in two requests. A salt and nonce are fetched for the login business
 * type. The salted password is then hashed with the nonce and sent to the password login call, and
 * the user info it returns goes to AKAuth.performLoginResult.
 */
package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.auth.model.AKBizType
import com.zenmerel.common.ext.md5
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.statistics.event.EventTraceHelper
import crypto.PasswordEncoder

/**
 * 登录逻辑
 */
internal suspend fun loginCoroutine(
    type: Int,
    account: String?,
    region: String?,
    callback: IAKCallback<AKUserInfo>?,
    password: String
) {
    try {
        val result = try {
            AuthApi.getSaltAndNonce(
                type,
                account,
                region,
                AKBizType.LOGIN.value
            )
        } catch (e: Exception) {
            // A failed salt request is reported under its own error code, and the ?: return ends
            // the login, so the outer catch never sees that failure.
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.GET_SALT_AND_NONCE)
            null
        } ?: return

        //原始密码使用盐值处理
        val loginPassword = PasswordEncoder.encode(password, result.salt)
        // The nonce is appended to the salted password before the MD5 digest, so the value sent
        // changes with each nonce issued.
        val afterAddNonce = ("" + loginPassword + result.nonce).md5()
        val userinfo = AuthApi.passwordLogin(region, type, account, afterAddNonce)
        AKAuth.performLoginResult(userinfo, callback)
    } catch (e: Exception) {
        AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_PASSWORD_LOGIN)
        EventTraceHelper.error(
            "AKLoginError",
            "code:20825#exception:${e}"
        )
    }
}
