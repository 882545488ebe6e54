/*
 * Converts a failed IM send into an ERROR-state string result. Data stays unset, and only the
 * converted exception is stored.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.http.exception.AKHttpExceptionHelper

internal fun sendImError(e: Exception): AKBaseData<String> {
    val baseData = AKBaseData<String>()
    baseData.state = ReqState.ERROR
    // error code of the IM send request
    baseData.exception = AKHttpExceptionHelper.akTransformException(e, FeedBackManagerApi.SEND_IM_ERROR_CODE)
    return baseData
}
