/*
 * Request outcome callback: a nullable result string on success, or a nullable AKException on
 * failure.
 */
package com.zenmerel.http.callback

import com.zenmerel.core.exception.AKException

interface IAKRequestCallback {
    fun onSuccess(result: String?)
    fun onFailed(e: AKException?)
}
