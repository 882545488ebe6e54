/*
 * Fetches the current user's info as a suspend call and hands the AKUserInfo to the optional
 * callback on the main thread. Any exception, including one from onSuccess, goes to the HTTP
 * exception helper with the user-info error code.
 */
package com.zenmerel.auth

import com.zenmerel.auth.api.AuthApi
import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Request to get user info
 */
class UserInfoRequest(val callback: IAKCallback<AKUserInfo>?){
    suspend operator fun invoke() {
        try {
            val userInfo = AuthApi.getUserInfo()
            withContext(Dispatchers.Main) {
                callback?.onSuccess(userInfo)
            }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, AKAuthErrorCode.CLOUD_GET_USER_INFO)
        }
    }
}
