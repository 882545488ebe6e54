/*
 * Callbacks that follow a file download through start, progress, completion, error and
 * cancellation.
 */
package com.zenmerel.link.imilab.sdk.download

import java.io.File

interface OnDownloadListener {
    fun start()
    fun downloading(max: Int, progress: Int)
    fun done(file: File?)
    fun error(e: Exception?)
    fun cancel()
}
