/*
 * Hands message to the callback's onSuccess, doing nothing if callback is null.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback

internal suspend fun deliverStringResultCoroutine(
    callback: IAKCallback<String>?,
    message: String?,
) {
    callback?.onSuccess(message)
}
