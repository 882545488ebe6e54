/*
 * Hands a nullable integer to the callback on the caller's own dispatcher and catches nothing.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback

class IntegerCallbackNotifier(
    private val callback: IAKCallback<Int?>?,
    private val value: Int?,
) {

    suspend operator fun invoke() {
        callback?.onSuccess(value)
    }
}
