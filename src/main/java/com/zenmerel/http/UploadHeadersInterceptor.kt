/*
 * Adds identity and signature headers to requests aimed at the service at AKHttp.baseUrl, and
 * passes every other request through unchanged. For matching requests it appends the configured
 * option headers, language, user agent and token headers. It then builds a plus-separated string
 * from the method, fixed content types, a timestamp, a JSON dump of app and user fields, and the
 * path with query. AKSecurity.getAppSecurityCache turns that string into the value sent as
 * X-Argus-Signature, alongside the nonce and timestamp that went into it.
 */
package com.zenmerel.http

import com.zenmerel.common.utils.AKRandomStringUtil
import com.zenmerel.common.utils.TYPE
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.http.retrofit.interceptor.AKBaseInterceptor
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.http.utils.AKHttpUtil
import com.zenmerel.log.AKLogUtil
import com.zenmerel.security.AKSecurity
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset

internal class UploadHeadersInterceptor : AKBaseInterceptor() {

    companion object {
        const val TAG = "AKUploadHeadersInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()

        val url = req.url.toString()

        // This is a plain case-sensitive substring test, so the base URL may appear anywhere in
        // the URL.
        val isSPIOTUrl = url.contains(AKHttp.baseUrl, false)

        if (!isSPIOTUrl) {
            return chain.proceed(req)
        }

        // The builder starts from the original request and addHeader appends, so any header
        // already present keeps its old value alongside the new one.
        val authenticated = chain.request().newBuilder()

        val authHeader: MutableMap<String, Any>? = AKHttp.options.headers
        if (authHeader != null) {
            var entry: MutableMap.MutableEntry<String, Any>
            val iterator: MutableIterator<MutableMap.MutableEntry<String, Any>> = authHeader.entries.iterator()
            while (iterator.hasNext()) {
                entry = iterator.next()
                authenticated.addHeader(entry.key, entry.value.toString())
            }
        }

        val language = ArgusSdk.language
        language?.let {
            authenticated.addHeader("X-Argus-Language", it)
        }
        authenticated.addHeader("X-Argus-User-Agent", AKHttpUtil.generateZenmeRelUserAgent())

        val tokenInfo = AKTokenManager.getTokenInfo()
        tokenInfo?.let {
            authenticated.addHeader("X-Argus-UserId", it.userId ?: "")
            authenticated.addHeader("X-Argus-Token", it.token ?: "")
        }

        if (ArgusSdk.isLocal) {
            // Because addHeader appends, when a token is present both its user id and this value
            // are sent under the same header name.
            authenticated.addHeader("X-Argus-UserId", "0000000000")
        }

        //生成随机nonce
        val nonce = AKRandomStringUtil.getRandom(16, TYPE.LETTER_CAPITAL_NUMBER)
        //生成时间戳
        val timestamp = System.currentTimeMillis()
        //获取APPID
        val appId = AKSecurity.getAPPId(context = AKGlobalApp.context)
        //请求的方法名
        val httpMethod = req.method

        // JSONObject drops a key whose value is null, so a missing language or token removes that
        // field from the signed text instead of adding an empty one.
        val customHeader = JSONObject()
        customHeader.put("X-Argus-App-BundleId", ArgusSdk.bundleId)
        customHeader.put("X-Argus-App-Version", ArgusSdk.appVersion)
        customHeader.put("X-Argus-AppId", appId)
        customHeader.put("X-Argus-Language", ArgusSdk.language)
        customHeader.put("X-Argus-Nonce", nonce)
        customHeader.put("X-Argus-Timestamp", timestamp.toString())
        customHeader.put("X-Argus-Token", AKTokenManager.getTokenInfo()?.token)
        customHeader.put("X-Argus-User-Agent", AKHttpUtil.generateZenmeRelUserAgent())
        // The request parameters slot between the content types is left empty
        val toSign = httpMethod + "+" + "application/json" + "+" +
                "+" + "multipart/form-data" + "+" + timestamp + "+" + customHeader
            .toString().replace("\"", "") + "+" + getSubUrl(req)

        AKLogUtil.akLogI(TAG, "toSign: $httpMethod ${getSubUrl(req)}")
        val info = AKSecurity.getAppSecurityCache(
            toSign,
            AKGlobalApp.context
        )
        authenticated.addHeader("Content-Type", "application/json; charset=utf-8")
        // appId must be non-null here or intercept throws NullPointerException; the nonce and
        // timestamp headers carry the exact values used in the signed string.
        authenticated.addHeader("X-Argus-AppId", appId!!)
        authenticated.addHeader("X-Argus-Nonce", nonce)
        authenticated.addHeader("X-Argus-Signature", info.appKey)
        authenticated.addHeader("X-Argus-Timestamp", timestamp.toString())

        return chain.proceed(authenticated.build())
    }

    /**
     * Writes a copy of the body into a Buffer and decodes it with the body's charset, falling back
     * to UTF-8; a null body gives null and any failure gives the text Empty.
     */
    private fun getRequestParams(request: Request): String? {
        return try {
            val requestBody = request.body ?: return null
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val contentType = requestBody.contentType()
            var charset = contentType?.charset(Charset.forName("UTF-8"))
            if (contentType == null || charset == null) {
                charset = Charset.forName("UTF-8")
            }
            buffer.readString(charset)
        } catch (e: Exception) {
            "Empty"
        }

    }
    private fun getSubUrl(request: Request): String {
        return try {
            // Path and query after the host (and port), whatever the host's domain.
            val url = request.url
            url.encodedPath + (url.encodedQuery?.let { "?$it" } ?: "")
        } catch (e: Exception) {
            ""
        }
    }
}
