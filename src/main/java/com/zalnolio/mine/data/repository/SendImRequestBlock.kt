/*
 * Sends a feedback message with media through the feedback API, then builds the result on the main
 * dispatcher; a thrown exception goes to the error block instead of propagating.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zenmerel.common.http.AKBaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendImRequestBlock(feedbackId: Int, message: String, media: String): AKBaseData<String> {
    return try {
        val result = FeedBackManagerApi.sendIm(feedbackId, message, media)
        withContext(Dispatchers.Main) {
            sendImResultBlock(result)
        }
    } catch (e: Exception) {
        // The try also covers sendImResultBlock, so an exception raised while building the result
        // still ends in the error block.
        withContext(Dispatchers.Main) {
            sendImErrorBlock(e)
        }
    }
}
