/*
 * Builds a failed AKBaseData for the upload-URL batch. It sets the state to ERROR and converts the
 * caught exception using the feedback API's upload-URL error code.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zalnolio.mine.presentation.model.UploadBean
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.http.exception.AKHttpExceptionHelper

/**
 * 创建一个表示请求失败的 [AKBaseData] 对象。
 *
 * @param e 请求失败时抛出的异常。
 * @return 返回一个表示请求失败的 [AKBaseData] 对象。
 */
fun errorResult(e: Exception): AKBaseData<List<UploadBean>> {
    return AKBaseData<List<UploadBean>>().also {
        it.state = ReqState.ERROR
        // The exception is converted together with GET_UPLOAD_FILE_URL_ERROR_CODE rather than
        // stored as it was thrown.
        it.exception = AKHttpExceptionHelper.akTransformException(e, FeedBackManagerApi.GET_UPLOAD_FILE_URL_ERROR_CODE)
    }
}
