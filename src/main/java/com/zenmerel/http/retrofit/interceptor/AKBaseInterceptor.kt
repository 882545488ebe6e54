/*
 * Gives interceptors shared helpers that turn a request's query parameters or body, and a
 * response's body, into loggable text. getRequestInfo relies on getRequestMethod to choose between
 * query and body handling. getResponseInfo reads a copy of the body, so the body stays available
 * to whoever reads the response next.
 */
package com.zenmerel.http.retrofit.interceptor

import com.zenmerel.http.model.AKHttpMethod
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource

/**
 * 拦截器基类
 */

abstract class AKBaseInterceptor : Interceptor {

    /**
     * 获取请求信息
     */
    open fun getRequestInfo(request: Request, method: String): String? {
        // Methods other than GET, POST, PUT and DELETE give null. So do GET or DELETE with no
        // query parameters, and POST or PUT with no body.
        val requestMethod = getRequestMethod(method) ?: return null
        var requestParam: String? = null
        when (requestMethod) {
            AKHttpMethod.GET, AKHttpMethod.DELETE -> {
                val httpUrl = request.url
                val queryParamsNames = httpUrl.queryParameterNames
                if (queryParamsNames.isEmpty()) {
                    return null
                }
                val stringBuffer = StringBuilder()
                // Writes one line per distinct name with its first value, then drops the trailing
                // newline, so ?a=1&b=2 gives "a=1\nb=2".
                for (key in queryParamsNames) {
                    val value = httpUrl.queryParameter(key)
                    stringBuffer.append("$key=$value\n")
                }
                stringBuffer.deleteCharAt(stringBuffer.length - 1)
                requestParam = stringBuffer.toString()
            }
            AKHttpMethod.POST, AKHttpMethod.PUT -> {
                val requestBody = request.body ?: return null
                try {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    // If writing the body fails, the exception is printed and null is returned.
                    requestParam = buffer.readString(Charsets.UTF_8)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return requestParam
    }

    /**
     * 获取请求方法
     */
    open fun getRequestMethod(method: String): AKHttpMethod? {
        // Locale.ROOT keeps the uppercase mapping independent of the device locale, so "get"
        // always maps to GET.
        val upperCaseMethod = method.uppercase(Locale.ROOT)
        return when (upperCaseMethod) {
            "GET" -> AKHttpMethod.GET
            "POST" -> AKHttpMethod.POST
            "PUT" -> AKHttpMethod.PUT
            "DELETE" -> AKHttpMethod.DELETE
            else -> null
        }
    }

    /**
     * 获取响应信息
     */
    open fun getResponseInfo(response: Response): String? {
        var responseInfo: String? = null
        val responseBody = response.body
        if (responseBody != null) {
            val contentLength = responseBody.contentLength()
            val source: BufferedSource = responseBody.source()
            try {
                // Buffers the whole body. Reading a clone of that buffer leaves the original bytes
                // for the next consumer of the response.
                source.request(Long.MAX_VALUE)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val buffer: Buffer = source.buffer
            var charset: Charset? = Charset.forName(Charsets.UTF_8.name())
            //保存一份请求返回的数据
            if (contentLength != 0L) {
                responseInfo = buffer.clone().readString(charset!!)
            }
        }
        return responseInfo
    }

}
