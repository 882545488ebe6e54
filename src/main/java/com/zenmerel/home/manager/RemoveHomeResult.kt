/*
 * Hands the removal result string to the callback when one is given.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback

internal fun removeHomeResult(callback: IAKCallback<String>?, result: String) {
    callback?.onSuccess(result)
}
