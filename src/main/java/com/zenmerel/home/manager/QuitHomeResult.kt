/*
 * Passes the quit result to the callback; a null callback gets nothing.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback

internal fun quitHomeResult(callback: IAKCallback<String>?, result: String) {
    callback?.onSuccess(result)
}
