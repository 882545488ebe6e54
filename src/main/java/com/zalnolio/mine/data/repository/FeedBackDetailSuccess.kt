/*
 * Wraps a loaded feedback detail in a success-state AKBaseData, the counterpart of
 * feedBackDetailError.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState

internal suspend fun feedBackDetailSuccess(data: FeedBackDetailModel): AKBaseData<FeedBackDetailModel> = AKBaseData<FeedBackDetailModel>().apply {
    state = ReqState.SUCCESS
    this.data = data
}
