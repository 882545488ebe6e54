/*
 * Moves the feedback detail fetch onto the IO dispatcher so the network call runs off the calling
 * thread.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zenmerel.common.http.AKBaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun feedBackDetailIoBlock(feedBackId: Int): AKBaseData<FeedBackDetailModel> =
    withContext(Dispatchers.IO) {
        feedBackDetailFetch(feedBackId)
    }
