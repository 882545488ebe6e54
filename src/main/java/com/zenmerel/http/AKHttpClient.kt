/*
 * Sends HTTP requests through Retrofit services that AKRetrofitManager hands out per base URL, and
 * turns the responses into typed values, raw strings, files or upload results. request,
 * syncRequest and requestString share one prelude: check the path, pick the base URL, store the
 * headers (and the cipher class, where one is given) with the manager under that base URL, then
 * choose a service call from the HTTP method. Results go through the parseAs/parseRaw functions of
 * ParserRouter. Every failure inside the call is mapped by toHttpException, so callers catch
 * AKHttpException. Downloads stream into a file through writeResponseToFile, and uploads are
 * enqueued with progress and result callbacks.
 */
package com.zenmerel.http

import android.util.ArrayMap

import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKDownloadCallback
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.callback.IAKProgressCallback
import com.zenmerel.http.cipher.ICipher
import com.zenmerel.http.constant.AKHttpErrorCode
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.exception.AKInterceptorException
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.http.model.AKUploadItem
import com.zenmerel.http.retrofit.api.IAKApiService
import com.zenmerel.http.retrofit.manager.AKRetrofitManager
import com.zenmerel.http.utils.AKHttpLog

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Type

import kotlin.reflect.KClass

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * http请求类
 */
object AKHttpClient : ParserRouter() {

    const val TAG = "AKHttpRequestApi"

    /** AKHttp reaches the client under this name. */
    val client: AKHttpClient get() = this

    /**
     * The suspending form of the request. The per-request options supply the path, params, content
     * type, headers and method. The Type and the parser class decide how parseAs turns the
     * response string into T.
     */
    @Throws(AKHttpException::class)
    override suspend fun <T> request(options: AKRequestOptions, type: Type, parserCls: KClass<out IAKParser>, ciphers: KClass<out ICipher>?): T {
        // This value is only logged; the base URL actually used is chosen below.
        val baseUrl = AKHttp.options.baseUrl
        AKHttpLog.httpLogD("${this.javaClass.simpleName}#request()\noptions = $options\ntype = $type\nparserCls = $parserCls\nbaseUrl = $baseUrl")
        // A null url counts as empty. This check and the base URL check run before the try block,
        // so they throw their NATIVE exception directly rather than through toHttpException.
        val pathSegment = options.url ?: ""
        if (pathSegment.isEmpty()) {
            throw AKHttpException(
                type = AKHttpException.Type.NATIVE,
                errMsg = "${AKHttpClient::class.java.simpleName}#request failure, reason: function is null or empty"
            )
        }

        val localBaseUrl = if (AKHttp.options.baseUrl.isNotEmpty()) AKHttp.options.baseUrl else  options.baseUrl
        if (localBaseUrl.isNullOrEmpty()) {
            throw AKHttpException(
                type = AKHttpException.Type.NATIVE,
                errMsg = "${AKHttpClient::class.java.simpleName}#request failure, reason: baseUrl is null or empty"
            )
        }

        val url = if (pathSegment.startsWith("http")) pathSegment else "$localBaseUrl$pathSegment"
        try {
            // The Retrofit instance comes from the manager for this base URL, and a new service
            // proxy is created on every call.
            val retrofit = AKRetrofitManager.getRetrofit(localBaseUrl)
            val service = retrofit.create(IAKApiService::class.java)

            // 设置头部信息
            AKRetrofitManager.saveHeaders(
                url = localBaseUrl,
                headers = options.headers
            )

            // The cipher class is stored under the base URL before the call is issued, so it is in
            // place when the request runs.
            ciphers?.let {
                AKRetrofitManager.saveCipher(localBaseUrl, it)
            }

            val params = options.params
            val contentType = options.contentType
            // GET and DELETE send the params as a query map, sorted by key so that {b=2, a=1} goes
            // out as a, then b. POST and PUT serialize the params to a JSON body through the
            // toRequestBody extension at the end of this object. Empty or null params use the
            // no-argument variants.
            val value: String? = when (options.requestMethod) {
                AKHttpMethod.GET -> {
                    if (params != null && params.isNotEmpty()) {
                        service.get(pathSegment, params.toSortedMap())
                    } else service.get(pathSegment)
                }
                AKHttpMethod.POST -> {
                    if (params != null && params.isNotEmpty()) {
                        service.post(pathSegment, params.toRequestBody(contentType))
                    } else service.post(pathSegment)
                }
                AKHttpMethod.PUT -> {
                    if (params != null && params.isNotEmpty()) {
                        service.put(pathSegment, params.toRequestBody(contentType))
                    } else service.put(pathSegment)
                }
                AKHttpMethod.DELETE -> {
                    if (params != null && params.isNotEmpty()) {
                        service.delete(pathSegment, params.toSortedMap())
                    } else service.delete(pathSegment)
                }
            }

            // value may be null here; parseAs receives it as is, and the cast to T is unchecked.
            return parseAs<T>(url, value, type, parserCls) as T
        } catch (e: Exception) {
            // Parser failures, Retrofit HttpExceptions and IO errors all leave through this single
            // conversion.
            throw toHttpException(e, url)
        }
    }

    /**
     * The blocking counterpart of request. It builds a Call<String> and runs it with execute() on
     * the calling thread. The validation, base URL choice, header and cipher setup are the same as
     * in request.
     */
    @Throws(AKHttpException::class)
    override fun <T> syncRequest(options: AKRequestOptions, type: Type, parserCls: KClass<out IAKParser>, ciphers: KClass<out ICipher>?): T {
        val baseUrl = AKHttp.options.baseUrl
        AKHttpLog.httpLogD("${this.javaClass.simpleName}#syncRequest()\noptions = $options\ntype = $type\nparserCls = $parserCls\nbaseUrl = $baseUrl")

        val pathSegment = options.url ?: ""
        if (pathSegment.isEmpty()) {
            throw AKHttpException(
                type = AKHttpException.Type.NATIVE,
                errMsg = "${AKHttpClient::class.java.simpleName}#syncRequest failure, reason: function is null or empty"
            )
        }
        val localBaseUrl = if (AKHttp.options.baseUrl.isNotEmpty()) AKHttp.options.baseUrl else  options.baseUrl
        if (localBaseUrl.isNullOrEmpty()) {
            throw AKHttpException(
                type = AKHttpException.Type.NATIVE,
                errMsg = "${AKHttpClient::class.java.simpleName}#syncRequest failure, reason: baseUrl is null or empty"
            )
        }

        val url = if (pathSegment.startsWith("http")) pathSegment else "$localBaseUrl$pathSegment"
        try {
            val retrofit = AKRetrofitManager.getRetrofit(localBaseUrl)
            val service = retrofit.create(IAKApiService::class.java)

            // 设置头部信息
            AKRetrofitManager.saveHeaders(
                url = localBaseUrl,
                headers = options.headers
            )

            val params = options.params
            val contentType = options.contentType

            ciphers?.let {
                AKRetrofitManager.saveCipher(localBaseUrl, it)
            }

            // Each method maps to the sync* variant of the service call, with the same query/body
            // split as request.
            val call: Call<String> = when (options.requestMethod) {
                AKHttpMethod.GET -> {
                    if (params != null && params.isNotEmpty()) {
                        service.syncGet(pathSegment, params.toSortedMap())
                    } else {
                        service.syncGet(pathSegment)
                    }
                }

                AKHttpMethod.POST -> {
                    if (params != null && params.isNotEmpty()) {
                        service.syncPost(pathSegment, params.toRequestBody(contentType))
                    } else {
                        service.syncPost(pathSegment)
                    }
                }

                AKHttpMethod.PUT -> {
                    if (params != null && params.isNotEmpty()) {
                        service.syncPut(pathSegment, params.toRequestBody(contentType))
                    } else {
                        service.syncPut(pathSegment)
                    }
                }

                AKHttpMethod.DELETE -> {
                    if (params != null && params.isNotEmpty()) {
                        service.syncDelete(pathSegment, params.toSortedMap())
                    } else {
                        service.syncDelete(pathSegment)
                    }
                }
            }

            // A non-2xx response is rethrown as HttpException, so toHttpException can read its
            // error body, status code and message.
            val response = call.execute()
            if (!response.isSuccessful) throw HttpException(response)
            // A null success body makes body()!! throw NullPointerException, and the catch turns
            // it into a NATIVE AKHttpException.
            return parseAs(url, response.body()!!, type, parserCls)!!
        } catch (e: Exception) {
            throw toHttpException(e, url)
        }
    }

    /**
     * Returns the response as a String parsed by ResultJsonParser through parseRaw, with no
     * caller-supplied type. No cipher is registered on this path.
     */
    override suspend fun requestString(options: AKRequestOptions): String {
        val baseUrl = AKHttp.options.baseUrl
        AKHttpLog.httpLogD("${this.javaClass.simpleName}#request()\noptions = $options\nbaseUrl = $baseUrl")
        val pathSegment = options.url ?: ""
        if (pathSegment.isEmpty()) {
            throw AKHttpException(
                type = AKHttpException.Type.NATIVE,
                errMsg = "${AKHttpClient::class.java.simpleName}#request failure, reason: function is null or empty"
            )
        }

        val localBaseUrl = if (AKHttp.options.baseUrl.isNotEmpty()) AKHttp.options.baseUrl else  options.baseUrl
        if (localBaseUrl.isNullOrEmpty()) {
            throw AKHttpException(
                type = AKHttpException.Type.NATIVE,
                errMsg = "${AKHttpClient::class.java.simpleName}#request failure, reason: baseUrl is null or empty"
            )
        }

        val url = if (pathSegment.startsWith("http")) pathSegment else "$localBaseUrl$pathSegment"
        try {
            val retrofit = AKRetrofitManager.getRetrofit(localBaseUrl)
            val service = retrofit.create(IAKApiService::class.java)

            // 设置头部信息
            AKRetrofitManager.saveHeaders(
                url = localBaseUrl,
                headers = options.headers
            )

            val params = options.params
            val contentType = options.contentType
            val value = when (options.requestMethod) {
                AKHttpMethod.GET -> {
                    if (params != null && params.isNotEmpty()) {
                        service.get(pathSegment, params.toSortedMap())
                    } else service.get(pathSegment)
                }
                AKHttpMethod.POST -> {
                    if (params != null && params.isNotEmpty()) {
                        service.post(pathSegment, params.toRequestBody(contentType))
                    } else service.post(pathSegment)
                }
                AKHttpMethod.PUT -> {
                    if (params != null && params.isNotEmpty()) {
                        service.put(pathSegment, params.toRequestBody(contentType))
                    } else service.put(pathSegment)
                }
                // Unlike request, a DELETE with params sends them as a JSON body through
                // deleteBody, not as a query map.
                AKHttpMethod.DELETE -> {
                    if (params != null && params.isNotEmpty()) {
                        service.deleteBody(pathSegment, params.toRequestBody(contentType))
                    } else service.delete(pathSegment)
                }
            }
            // A null service result is parsed as an empty string.
            return parseRaw(url, value ?: "", ResultJsonParser::class)!!
        } catch (e: Exception) {
            throw toHttpException(e, url)
        }
    }

    /**
     * Maps any exception to an AKHttpException tagged with the request url. An existing
     * AKHttpException is returned unchanged.
     */
    fun toHttpException(e: Exception, url: String): AKHttpException {
        return when(e) {
            is HttpException -> {
                // errorBody().string() reads the error body once, so the same string is reused for
                // the code, the message and info.
                val errorBean = e.response()
                val errorBody = errorBean?.errorBody()?.string()
                val httpStatusCode = errorBean?.code()
                // errCode prefers a JSON "code" field in the error body and falls back to the HTTP
                // status. errMsg takes the response status message, or JSON "message" when that is
                // empty. A 404 with body {"code":1001,"message":"x"} and an empty status message
                // gives errCode 1001 and errMsg "x".
                AKHttpException(
                    type = AKHttpException.Type.NETWORK,
                    url = url,
                    statusCode = httpStatusCode,
                    errCode = AKJsonUtils.parseJsonInt(errorBody, "code") ?: httpStatusCode,
                    errMsg = if (errorBean?.message().isNullOrEmpty()) AKJsonUtils.parseResultString(errorBody, "message") else errorBean?.message(),
                    info = errorBody
                )
            }
            is AKInterceptorException -> AKHttpException(
                type = AKHttpException.Type.NATIVE,
                url = url,
                statusCode = e.statusCode,
                errCode = e.errCode,
                errMsg = e.errMsg
            )
            is AKHttpException -> e
            else -> {
                // Any other exception becomes NATIVE with its message, or "" when the message is
                // null.
                e.printStackTrace()
                AKHttpException(
                    AKHttpException.Type.NATIVE,
                    url = url,
                    errMsg = e.message ?: ""
                )
            }
        }
    }

    /**
     * Downloads fileUrl to filePath. An empty url fails right away, without onStart. The call runs
     * with execute(), so this coroutine blocks its thread until the response headers arrive.
     */
    override suspend fun downloadFile(fileUrl: String?, filePath: String, callback: IAKDownloadCallback?) {
        if (fileUrl.isNullOrEmpty()) {
            AKHttpLog.httpLogE("fileUrl is null or empty!")
            callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "fileUrl is null or empty!"))
            return
        }
        val saveFile = File(filePath)
        // Creates missing parent directories and removes any earlier file, so the download always
        // starts from an empty target.
        if (!saveFile.parentFile.exists()) {
            saveFile.parentFile.mkdirs()
        }
        // 清除之前存在的文件
        if (AKFilePathUtil.isExist(filePath)) {
            File(filePath).delete()
        }

        // 获取Retrofit实例
        val original = AKRetrofitManager.getOriginRetrofit(AKHttp.options.baseUrl)
        val retrofitService = original.create(IAKApiService::class.java)
        // Only IOException is caught around execute(), and it is reported as "IO Error!". Other
        // exceptions propagate to the caller.
        val response = try {
            retrofitService.downloadFile(fileUrl).execute()
        } catch (e: IOException) {
            callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "IO Error!"))
            return
        }
        // Every non-2xx status is reported as "file not found!", whatever the actual code.
        if (response.isSuccessful) {
            writeResponseToFile(response, saveFile, callback)
        } else {
            callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "file not found!"))
        }
    }

    /**
     * Uploads one file as multipart form data. The item must be non-null and have a non-empty
     * filePath, otherwise onFailed is called at once.
     */
    override suspend fun uploadFile(item: AKUploadItem?, callback: IAKUploadCallback?) {
        if (item == null || item.filePath.isEmpty()) {
            callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "upload params invalid."))
            return
        }

        val file = File(item.filePath)
        // 构建请求体
        val fileBody = ProgressRequestBody(file, item.mediaType, ProgressForwarder(callback))
        // 构建文件表单项
        val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)

        val retrofitService = AKRetrofitManager
            .getUploadRetrofit(AKHttp.options.baseUrl)
            .create(IAKApiService::class.java)
        // A null Call means nothing is enqueued and no callback fires. Otherwise enqueue returns
        // at once, and the result arrives later on Retrofit's callback thread.
        val call = retrofitService.uploadFile(item.url, filePart)
        call?.enqueue(UploadResponseCallback(callback))
    }

    /**
     * Turns a Retrofit upload result into IAKUploadCallback calls. Only a JSON body whose "code"
     * is 0 counts as success.
     */
    class UploadResponseCallback(private val callback: IAKUploadCallback?): Callback<ResponseBody> {
        /**
         * Transport failures such as connection or IO errors land here, not in onResponse.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            AKHttpLog.httpLogE("upload error: ${t.message}")
            // 处理上传失败
            callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "upload error: ${t.message}"))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Retrofit leaves body() null for non-2xx responses, and in that case onFailed is
            // called.
            response.body()?.apply {
                // string() consumes the body, so it is read once and the same text is parsed three
                // times.
                val resultString = string()
                AKHttpLog.httpLogI("upload result: $resultString")
                val errCode: Int? = AKJsonUtils.parseJsonInt(resultString, "code")
                // A missing code yields onFailed with a null errCode. {"code":0,"result":"abc"}
                // yields onSuccess("abc").
                if (errCode == null || errCode != 0) {
                    callback?.onFailed(AKException(errCode, AKJsonUtils.parseResultString(resultString, "message")))
                    return@apply
                }
                callback?.onSuccess(AKJsonUtils.parseResultString(resultString, "result"))

            } ?: callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "upload error: ${response.code()}"))
        }
    }

    /**
     * Adapts IAKProgressCallback to the upload callback so ProgressRequestBody can report
     * percentages.
     */
    class ProgressForwarder(private val callback: IAKUploadCallback?): IAKProgressCallback {
        override fun onProgress(progress: Int) {
            callback?.onProgress(progress)
        }
    }

    /**
     * This lives on the object and is not used by writeResponseToFile, which keeps its own value
     * per download. Starting at -1 lets a first 0% be reported.
     */
    @JvmField
    var lastProgress = -1

    // 写入文件
    fun writeResponseToFile(response: Response<ResponseBody>, file: File, callback: IAKDownloadCallback?) {
        // Streams the body into file and reports onStart, onProgress, then onSuccess or onFailed.
        // onStart fires before the body is checked, so a null body gives onStart followed by
        // onFailed. A failure partway through leaves the partly written file in place.
        callback?.onStart()
        val body = response.body()
        if (body == null) {
            callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "http body is null."))
            return
        }

        val inputStream = body.byteStream()
        val contentLength = body.contentLength()
        // The body is copied in chunks of up to 1024 bytes.
        val buffer = ByteArray(1024)
        var downloaded: Long = 0
        var bytes: Int
        var outputStream: OutputStream? = null
        // This local value shadows the object field of the same name, so each download tracks its
        // own progress.
        var lastProgress = -1

        try {
            // downloadFile already prepares the target, but repeating it here lets this method run
            // on its own.
            if (file.parentFile != null && !file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            if (file.exists()) {
                file.delete()
            }
            outputStream = FileOutputStream(file)
            while (inputStream.read(buffer).also { bytes = it } != -1) {
                outputStream.write(buffer, 0, bytes)
                downloaded += bytes.toLong()

                // 100 * downloaded is a Long product, so large files do not overflow before the
                // division. With contentLength 2048, the first 1024 bytes give 50 and
                // onProgress(50) fires. With an unknown length, forward stays -1 and no progress
                // is reported.
                val forward = if (contentLength > 0) (100 * downloaded / contentLength).toInt() else lastProgress
                if (lastProgress != forward) {
                    lastProgress = forward
                    // 进度回调
                    callback?.onProgress(lastProgress)
                }

                // With a known length, onSuccess fires only when the computed percentage is
                // exactly 100, so a body shorter than the declared length does not call it. With
                // an unknown length (-1), it fires after the stream ends.
                if (contentLength > 0 && (100 * downloaded / contentLength).toInt() == 100 && callback != null){
                    // 下载完成
                    callback.onSuccess(file)
                }
            }
            // The unknown-length case completes here, after the loop has drained the stream.
            if (contentLength <= 0) callback?.onSuccess(file)
        } catch (e: FileNotFoundException) {
            callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "file not found!"))
            e.printStackTrace()
        } catch (e: IOException) {
            callback?.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "IO Error!"))
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try, so a failing close of the file does not stop
            // the response stream from closing.
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Serializes the map to JSON with gson and wraps it as a request body. An unparsable
     * contentType becomes a null media type, so the body is sent without one. "application/json;
     * charset=utf-8" parses normally.
     */
    fun ArrayMap<String, Any>.toRequestBody(contentType: String): RequestBody {
        val json = gson.toJson(this)
        return json.toRequestBody(contentType.toMediaTypeOrNull())
    }

}
