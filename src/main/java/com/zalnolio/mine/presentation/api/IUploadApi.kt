/*
 * Two-step upload contract: fetch an upload URL model for a file name, then send the file,
 * reporting through IUploadCallback.
 */
package com.zalnolio.mine.presentation.api

import com.zalnolio.mine.presentation.model.AppUploadUrlModel

/**
 * @desc:   上传API接口
 */

interface IUploadApi {

    //get上传URl
    suspend fun getUploadUrl(fileName: String?) : AppUploadUrlModel

    suspend fun uploadFile(
        url: String?,
        requestMethod: String?,
        filePath: String?,
        headersMap: Map<String, String>?,
        callback: IUploadCallback
    )

}
