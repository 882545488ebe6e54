/*
 * Asks the feedback API for the upload URL of one file path, passing "feedback_media" as the first
 * argument.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zalnolio.mine.presentation.model.UploadFileUrlModel

//申请上传文件
suspend fun requestUploadFileUrl(path: String): UploadFileUrlModel {
    return FeedBackManagerApi.getUploadFileUrl(
        "feedback_media",
        path
    )
}
