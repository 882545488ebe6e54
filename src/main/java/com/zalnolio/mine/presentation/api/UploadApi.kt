/*
 * Uploads a local file. getUploadUrl asks the server, through AKHttp, for an AppUploadUrlModel.
 * uploadFile then sends the file with OkHttp to a URL, with a method and headers the caller
 * supplies. uploadFile reports its outcome through the callback, not a return value, and returns
 * before the transfer ends, so callers must wait for the callback.
 */
package com.zalnolio.mine.presentation.api

import android.util.ArrayMap
import com.zalnolio.mine.presentation.model.AppUploadUrlModel
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.AKHttp
import com.zenmerel.http.constant.AKHttpErrorCode
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.log.AKLogUtil
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * @desc:   上传API网络请求
 */

object UploadApi: IUploadApi {

    const val GET_UPLOAD_URL = "/v1.0/imilab-01/log/getAppUploadUrl"

    /**
     * 获取上传文件URl
     */
    override suspend fun getUploadUrl(fileName: String?) =
        AKHttp.request<AppUploadUrlModel>(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(GET_UPLOAD_URL)
            .setParams(ArrayMap<String, Any?>().apply {
                put("fileName", fileName)
            })
            .build(), AppUploadUrlModel::class.java)


    /**
     * 上传文件
     * @param url  上传地址
     * @param requestMethod 上传所使用请求方法
     * @param filePath  待上传文件路径
     * @param headersMap 文件上传请求所需要的header
     * @param callback 上传结果回调
     */
    override suspend fun uploadFile(
        url: String?,
        requestMethod: String?,
        filePath: String?,
        headersMap: Map<String, String>?,
        callback: IUploadCallback
    ) {
        // A null or empty url or path fails at once through the callback, before any client is
        // built.
        if (url.isNullOrEmpty() || filePath.isNullOrEmpty()) {
            callback.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "upload params invalid."))
            return
        }
        // A fresh client is built on each call, with two-minute read, write and connect timeouts.
        val client = OkHttpClient().newBuilder()
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .connectTimeout(2, TimeUnit.MINUTES)
            .build()
        // Only the exact strings "POST" and "PUT" are accepted; "put", null or any other value
        // fails through the callback and returns. The body streams the file with no content type
        // set.
        val requestBuilder = when(requestMethod) {
            "POST" -> {
                Request.Builder()
                    .url(url)
                    .post(File(filePath).asRequestBody())
            }
            "PUT" -> {
                Request.Builder()
                    .url(url)
                    .put(File(filePath).asRequestBody())
            }
            else -> {
                callback.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "upload params invalid."))
                return
            }
        }
        headersMap?.let {
            for (header in it) {
                requestBuilder.addHeader(header.key, header.value)
            }
        }
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread rather than
        // the caller's.
        client.newCall(requestBuilder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AKLogUtil.akLogI("UserInfoRepository","uploadFile_onFailure====$e")
                callback.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "upload error: ${e.message}"))
            }
            override fun onResponse(call: Call, response: Response) {
                AKLogUtil.akLogI("UserInfoRepository","uploadFile_onResponse====$response")
                // Only 200 counts as success, so a 201 or 204 goes to onFailed with that HTTP
                // code. Code and message are plain response fields, so they can still be read
                // after close.
                val code = response.code
                // Closing releases the connection; the response body is never read.
                response.close()
                if (code == 200) {
                    callback.onSuccess(response.message)
                } else {
                    callback.onFailed(AKException(code, response.message))
                }
            }
        })
    }
}
