/*
 * Passes a string result to onSuccess on the caller's thread, skipping a null callback.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback

private fun stringCallbackDispatch(callback: IAKCallback<String>?, result: String) {
    callback?.onSuccess(result)
}
