/*
 * Load-error policy that reports an unlimited minimum retry count and decides in
 * getRetryDelayMsFor whether to retry and how long to wait.
 */
package com.zenmerel.rn.media

import androidx.media3.common.C
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

class RetryPolicy(
    private val minLoadableRetryCount: Int,
) : DefaultLoadErrorHandlingPolicy(minLoadableRetryCount) {
    /**
     * The count-based cutoff is applied in getRetryDelayMsFor instead.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int = Int.MAX_VALUE // Always retry

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val errorMessage = loadErrorInfo.exception.message
        val isSocketConnectionIssue =
            loadErrorInfo.exception is HttpDataSource.HttpDataSourceException &&
                (
                    errorMessage != null &&
                        (
                            errorMessage == "Unable to connect" ||
                                errorMessage == "Software caused connection abort"
                        )
                )
        // The two connection messages must match exactly, and they get a fixed 1,000 ms delay at
        // any error count.
        return if (isSocketConnectionIssue) {
            1000
        } else if (loadErrorInfo.errorCount < minLoadableRetryCount) {
            // Linear back-off capped at 5 s: error 1 waits 0 ms, error 3 waits 2,000 ms, and error
            // 7 would wait 6,000 ms but gets 5,000 ms.
            Math.min((loadErrorInfo.errorCount - 1) * 1000L, 5000L)
        } else {
            C.TIME_UNSET // Retried too many times.
        }
    }
}
