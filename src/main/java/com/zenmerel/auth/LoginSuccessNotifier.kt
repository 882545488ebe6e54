/*
 * Delivers the logged-in user to the optional callback, then broadcasts the login through
 * AKAuth.notifyLogin.
 */
package com.zenmerel.auth

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.AKUserInfo

/**
 * 返回登录成功的回调
 */
internal fun loginSuccessNotifier(callback: IAKCallback<AKUserInfo>?, result: AKUserInfo) {
    callback?.onSuccess(result)
    AKAuth.notifyLogin()
}
