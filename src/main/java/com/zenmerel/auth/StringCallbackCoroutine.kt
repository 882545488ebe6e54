/*
 * Passes a non-null String result to the optional callback, if one is given.
 */
package com.zenmerel.auth

import com.zenmerel.core.callback.IAKCallback

/**
 * 返回泛型为String的回调
 */
internal fun stringCallbackCoroutine(callback: IAKCallback<String>?, result: String) {
    callback?.onSuccess(result)
}
