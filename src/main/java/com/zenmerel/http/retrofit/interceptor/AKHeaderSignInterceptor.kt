/*
 * Signs requests aimed at the configured base URL's scheme, host and port, and adds shared headers
 * to them; other requests pass through untouched. intercept builds a plus-joined string from the
 * method, a Base64 of the body's md5, a timestamp, a JSON of public parameters and the path with
 * query. The value AKSecurity returns for that string is sent as X-Argus-Signature. The nonce and
 * timestamp are made once, so the signed string and the headers agree.
 */
package com.zenmerel.http.retrofit.interceptor

import com.zenmerel.common.ext.md5
import com.zenmerel.common.utils.AKRandomStringUtil
import com.zenmerel.common.utils.TYPE
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.http.utils.AKHttpUtil
import com.zenmerel.log.AKLogUtil
import com.zenmerel.security.AKSecurity
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Base64
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

class AKHeaderSignInterceptor : AKBaseInterceptor() {

    companion object {
        const val TAG = "AKHeaderSignInterceptor"
    }

    /**
     * 获取请求中的参数
     *
     * @param request request
     * @return 请求参数
     */
    private fun getRequestParams(request: Request): String? {
        // Only the catch path returns this value: a body gives its decoded text, no body gives
        // null, and any exception gives "Empty".
        var requestParams: String? = "Empty"
        try {
            val requestBody = request.body
            return if (requestBody != null) {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                var charset = Charset.forName("UTF-8")
                val contentType = requestBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
                }
                buffer.readString(charset)
            } else null
        } catch (e: Exception) {
        }
        return requestParams
    }

    /**
     * Get request sub url.
     * @param request request
     */
    private fun getSubUrl(request: Request): String {
        val subUrl = try {
            // Path and query after the host (and port), whatever the host's domain.
            val fullUrl = request.url
            fullUrl.encodedPath + (fullUrl.encodedQuery?.let { "?$it" } ?: "")
        } catch (e: Exception) {
            ""
        }
        return subUrl
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        val baseHttpUrl = AKHttp.baseUrl.toHttpUrlOrNull()
        val requestUrl = originRequest.url
        // An unparsable base URL, or any scheme, host or port mismatch, sends the original request
        // on without the extra headers or signature.
        if (baseHttpUrl == null ||
                requestUrl.scheme != baseHttpUrl.scheme ||
                requestUrl.host != baseHttpUrl.host ||
                requestUrl.port != baseHttpUrl.port) {
            return chain.proceed(originRequest)
        }

        val builder = chain.request().newBuilder()

        AKHttp.options.headers?.forEach { (key, value) ->
            builder.addHeader(key, "$value")
        }

        ArgusSdk.language?.let { builder.addHeader("X-Argus-Language", it) }

        val userAgent = AKHttpUtil.generateZenmeRelUserAgent()

        builder.addHeader("X-Argus-User-Agent", userAgent)

        AKHttp.serverEnv?.let { builder.addHeader("X-Argus-ENV", it) }

        AKTokenManager.getTokenInfo()?.apply {
            builder.addHeader("X-Argus-UserId", userId ?: "")
            builder.addHeader("X-Argus-Token", token ?: "")
        }

        val nonce = AKRandomStringUtil.getRandom(16, TYPE.LETTER_CAPITAL_NUMBER)
        val timeStamp = System.currentTimeMillis()
        val requestMethod = originRequest.method
        var requestParams: String? = null
        // GET and PUT bodies are never read, so their requestParams stays null and the body-hash
        // part of the signed string is empty.
        if (requestMethod != AKHttpMethod.GET.value && requestMethod != AKHttpMethod.PUT.value) {
            requestParams = getRequestParams(originRequest)
        }


        // Quotes are stripped before hashing, and the bytes of the md5 string are then
        // Base64-encoded.
        var requestParamsMd5 = requestParams?.replace("\"", "")?.md5()


        var base64String = if (requestParamsMd5 != null) {
            Base64.getEncoder().encodeToString(requestParamsMd5.toByteArray()) ?: ""
        } else {
            ""
        }

        val currentAppId = AKSecurity.getAPPId(context = AKGlobalApp.context)
        var enCodeRequestId = URLEncoder.encode(currentAppId, "UTF-8")

        // An empty encoded app id triggers one cache clear and re-fetch; that second result is
        // used even if it is still empty.
        if (enCodeRequestId.isNullOrEmpty()) {
            AKLogUtil.akLogE(TAG, "appId is null or empty #appId: $enCodeRequestId")
            AKSecurity.clearCache()
            enCodeRequestId =
                    URLEncoder.encode(AKSecurity.getAPPId(context = AKGlobalApp.context), "UTF-8")
        }

        val httpMethod = originRequest.method

        // org.json removes a key put with a null value, so a missing language or token is left out
        // of the signed JSON.
        val publicParamForSign = JSONObject()
        publicParamForSign.put("X-Argus-App-BundleId", ArgusSdk.bundleId)
        publicParamForSign.put("X-Argus-App-Version", ArgusSdk.appVersion)
        publicParamForSign.put("X-Argus-AppId", enCodeRequestId)
        publicParamForSign.put("X-Argus-Language", ArgusSdk.language)
        publicParamForSign.put("X-Argus-Nonce", nonce)
        publicParamForSign.put("X-Argus-Timestamp", timeStamp.toString())
        val tokenInfo = AKTokenManager.getTokenInfo()
        publicParamForSign.put("X-Argus-Token", tokenInfo?.token)
        publicParamForSign.put("X-Argus-User-Agent", userAgent)

        // For GET /v1/items?id=3 this gives "GET+application/json++application/json;
        // charset=utf-8+<timestamp>+{...}+/v1/items?id=3", where the empty slot is the absent body
        // hash.
        var toSign: String = httpMethod +
                "+" +
                "application/json" +
                "+" +
                base64String +
                "+" +
                "application/json; charset=utf-8" +
                "+" +
                timeStamp +
                "+" +
                publicParamForSign.toString().replace("\"", "").replace("\\", "") +
                "+" +
                getSubUrl(request = originRequest)
        if (ArgusSdk.isDebug) {
            AKLogUtil.akLogI(TAG, "toSign: $toSign")
        }

        // Its appKey becomes the signature, sent alongside the same app id, nonce and timestamp
        // that went into toSign.
        val akAppSecurity =
                AKSecurity.getAppSecurityCache(toSign, AKGlobalApp.context)

        builder.addHeader("Content-Type", "application/json; charset=utf-8")
        builder.addHeader("X-Argus-AppId", enCodeRequestId)
        builder.addHeader("X-Argus-Nonce", nonce)
        builder.addHeader("X-Argus-Signature", akAppSecurity.appKey)
        builder.addHeader("X-Argus-Timestamp", timeStamp.toString())
        builder.addHeader("X-Argus-AppOs", "android")

        return chain.proceed(builder.build())
    }

}
