/*
 * Wraps a fetched feedback page in a SUCCESS-state result, storing the page as data without
 * setting any exception.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.FeedBackPageListInfo
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState

internal fun feedBackListSuccess(response: FeedBackPageListInfo): AKBaseData<FeedBackPageListInfo> {
    val baseData = AKBaseData<FeedBackPageListInfo>()
    baseData.state = ReqState.SUCCESS
    baseData.data = response
    return baseData
}
