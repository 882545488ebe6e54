/*
 * Wraps an IM send response string in a SUCCESS-state result, storing the string unchanged as
 * data.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState

internal fun sendImSuccess(response: String): AKBaseData<String> {
    val baseData = AKBaseData<String>()
    baseData.state = ReqState.SUCCESS
    baseData.data = response
    return baseData
}
