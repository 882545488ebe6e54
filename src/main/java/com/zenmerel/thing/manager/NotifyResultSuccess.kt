/*
 * Passes a ready result string to the callback on the caller's dispatcher.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback

class NotifyResultSuccess(
    private val callback: IAKCallback<String>?,
    private val result: String
) {
    suspend operator fun invoke() {
        callback?.onSuccess(result)
    }
}
