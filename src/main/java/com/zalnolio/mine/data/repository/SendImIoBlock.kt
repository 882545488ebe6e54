/*
 * Runs the instant-message send on the IO dispatcher and returns whatever the request block
 * yields, whether success or error.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendImIoBlock(feedbackId: Int, message: String, media: String): AKBaseData<String> {
    return withContext(Dispatchers.IO) {
        sendImRequestBlock(feedbackId, message, media)
    }
}
