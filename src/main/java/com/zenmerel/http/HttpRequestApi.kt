/*
 * Declares the HTTP operations offered to callers: typed requests, either blocking or with a
 * callback, file download and upload with optional progress callbacks, and the base URL and server
 * environment that requests use.
 */
package com.zenmerel.http

import com.zenmerel.core.callback.IAKDownloadCallback
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.http.callback.IAKRequestCallback
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.http.model.AKUploadItem
import java.lang.reflect.Type

/**
 * The HTTP entry the SDK offers (AKHttp).
 */
interface HttpRequestApi {

    /**
     * The result is converted to the given reflected Type, so generic result types can be named.
     */
    fun <T> syncRequest(requestOptions: AKRequestOptions, type: Type): T

    fun request(requestOptions: AKRequestOptions, callback: IAKRequestCallback)

    fun download(fileUrl: String?, savePath: String, callback: IAKDownloadCallback?)

    fun upload(uploadItem: AKUploadItem, callback: IAKUploadCallback)

    fun getBaseUrl(): String

    fun getServerEnv(): String?

    fun setBaseUrl(url: String)

    fun setServerEnv(serverEnv: String)
}
