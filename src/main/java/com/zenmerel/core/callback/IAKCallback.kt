/*
 * Generic asynchronous result callback with nullable failure and success values.
 */
package com.zenmerel.core.callback

import com.zenmerel.core.exception.AKException

interface IAKCallback<T> {
    fun onFailed(e: AKException?)
    fun onSuccess(result: T?)
}
