/*
 * Fetches one feedback detail by id and wraps it as a success or error result. Both results are
 * built on the main dispatcher.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zenmerel.common.http.AKBaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun feedBackDetailFetch(feedBackId: Int): AKBaseData<FeedBackDetailModel> {
    return try {
        val detailResponse = FeedBackManagerApi.getFeedBackDetail(feedBackId)
        withContext(Dispatchers.Main) {
            feedBackDetailSuccess(detailResponse)
        }
    } catch (e: Exception) {
        // Any exception from the request is returned as an error result instead of propagating.
        withContext(Dispatchers.Main) {
            feedBackDetailError(e)
        }
    }
}
