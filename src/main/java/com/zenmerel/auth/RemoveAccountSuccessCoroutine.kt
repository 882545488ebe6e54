/*
 * Passes the removal result to the optional callback, then broadcasts the logout through AKAuth.
 */
package com.zenmerel.auth

import com.zenmerel.core.callback.IAKCallback

/**
 * 注销成功的回调
 */
internal fun removeAccountSuccessCoroutine(callback: IAKCallback<String>?, removed: String?) {
    callback?.onSuccess(removed)
    AKAuth.notifyLogout()
}
