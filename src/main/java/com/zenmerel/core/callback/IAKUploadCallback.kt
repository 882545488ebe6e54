/*
 * Upload listener for failure, integer percent progress and a nullable result URL.
 */
package com.zenmerel.core.callback

import com.zenmerel.core.exception.AKException

interface IAKUploadCallback {
    fun onFailed(e: AKException?)

    fun onProgress(percent: Int)

    fun onSuccess(url: String?)
}
