/*
 * Requests one page of feedback, passing the page number and size through unchanged.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zalnolio.mine.presentation.model.FeedBackPageListInfo
import com.zenmerel.common.http.AKBaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun feedBackListFetch(pageNum: Int, pageSize: Int): AKBaseData<FeedBackPageListInfo> {
    return try {
        val response = FeedBackManagerApi.getFeedBackList(pageNum, pageSize)
        // The page is wrapped by feedBackListSuccess, and on any exception by feedBackListError.
        // Both wrappers run on the main dispatcher.
        withContext(Dispatchers.Main) {
            feedBackListSuccess(response)
        }
    } catch (e: Exception) {
        // Failures are returned as error data rather than rethrown.
        withContext(Dispatchers.Main) {
            feedBackListError(e)
        }
    }
}
