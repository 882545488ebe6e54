package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback

/**
 * 把 value 透传给 callback.onSuccess(value);callback 为 null 时什么也不做。
 */
internal fun deliverStringResult(callback: IAKCallback<String>?, value: String) {
    // Runs on the caller's thread, with no switch to Main.
    callback?.onSuccess(value)
}
