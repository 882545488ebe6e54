/*
 * Download listener for start, integer percent progress, failure and the downloaded File.
 */
package com.zenmerel.core.callback

import com.zenmerel.core.exception.AKException
import java.io.File

interface IAKDownloadCallback {

    fun onStart()

    fun onProgress(percent: Int)

    fun onFailed(e: AKException?)

    fun onSuccess(file: File)
}
