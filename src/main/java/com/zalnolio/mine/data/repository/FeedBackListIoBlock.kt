/*
 * Shifts the paged feedback list fetch onto the IO dispatcher and resumes with whatever result
 * that fetch produces.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.FeedBackPageListInfo
import com.zenmerel.common.http.AKBaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun feedBackListIoBlock(pageNum: Int, pageSize: Int): AKBaseData<FeedBackPageListInfo> =
    withContext(Dispatchers.IO) {
        feedBackListFetch(pageNum, pageSize)
    }
