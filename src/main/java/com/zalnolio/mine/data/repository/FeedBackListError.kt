/*
 * Builds an ERROR-state result for a failed feedback list request, leaving data unset.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zalnolio.mine.presentation.model.FeedBackPageListInfo
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.http.exception.AKHttpExceptionHelper

internal fun feedBackListError(e: Exception): AKBaseData<FeedBackPageListInfo> {
    // Each call creates a new instance, so no state is shared between failed requests.
    val baseData = AKBaseData<FeedBackPageListInfo>()
    baseData.state = ReqState.ERROR
    // error code of the feedback list request
    baseData.exception = AKHttpExceptionHelper.akTransformException(e, FeedBackManagerApi.GET_FEEDBACK_LIST_ERROR_CODE)
    return baseData
}
