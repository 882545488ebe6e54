/*
 * Passes the given string straight to the callback on the caller's dispatcher.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback

internal suspend fun stringCallbackCoroutine(callback: IAKCallback<String>?, str: String) {
    callback?.onSuccess(str)
}
