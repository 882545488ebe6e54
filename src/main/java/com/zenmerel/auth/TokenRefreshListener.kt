/*
 * Adapts token refresh outcomes to an optional user-info callback, forwarding the refreshed user
 * info or wrapping the failure in an AKException.
 */
package com.zenmerel.auth

import com.zenmerel.auth.constant.AKAuthErrorCode
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.token.AKTokenErrorInfo
import com.zenmerel.http.token.IAKTokenListener

internal class TokenRefreshListener(private val callback : IAKCallback<AKUserInfo>?) : IAKTokenListener {
    override fun onRefreshFailed(errorInfo: AKTokenErrorInfo?) {
        // Failures always carry CLOUD_REFRESH_TOKEN, along with the token error's message and
        // code, or nulls when errorInfo is null.
        callback?.onFailed(AKException(AKAuthErrorCode.CLOUD_REFRESH_TOKEN,errorInfo?.message,errorInfo?.code))
    }

    override fun onRefreshSuccess(data: AKUserInfo?) {
        callback?.onSuccess(data)
    }
}
