/*
 * Builds an error-state result for a feedback-detail request, converting the raw exception with
 * akTransformException and the number 29003; data stays unset.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.http.exception.AKHttpExceptionHelper.akTransformException

internal suspend fun feedBackDetailError(throwable: Exception): AKBaseData<FeedBackDetailModel> = AKBaseData<FeedBackDetailModel>().apply {
    state = ReqState.ERROR
    exception = akTransformException(throwable, 29003)
}
