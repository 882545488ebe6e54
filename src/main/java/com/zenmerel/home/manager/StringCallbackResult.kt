/*
 * Delivers a string result to an optional callback's onSuccess.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback

internal fun stringCallbackResult(callback: IAKCallback<String>?, result: String) {
    callback?.onSuccess(result)
}
