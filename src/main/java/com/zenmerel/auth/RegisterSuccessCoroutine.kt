/*
 * Passes the registration result, possibly null, to the optional callback.
 */
package com.zenmerel.auth

import com.zenmerel.core.callback.IAKCallback

/**
 * 注册成功的回调
 */
internal fun registerSuccessCoroutine(callback: IAKCallback<String>?, registerResult: String?) {
    callback?.onSuccess(registerResult)
}
