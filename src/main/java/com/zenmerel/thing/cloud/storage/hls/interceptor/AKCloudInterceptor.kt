package com.zenmerel.thing.cloud.storage.hls.interceptor

import com.zenmerel.thing.cloud.storage.hls.helper.AKHlsDecrypt
import com.zenmerel.thing.cloud.storage.hls.helper.Default
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * OkHttp interceptor of the cloud-storage player's client (DataSourceFactoryProvider): each request
 * carries the signed-in user's token (Default.RANGE_CHECK_HEADER), and while a segment key is set
 * in AKHlsDecrypt the bodies of media segments (.ts) come back decrypted with it (AES-128-CBC).
 */
class AKCloudInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        runCatching { Default.RANGE_CHECK_HEADER }.getOrNull()?.forEach { (k, v) -> builder.header(k, v) }
        val request = builder.build()
        val response = chain.proceed(request)
        val key = AKHlsDecrypt.key
        val body = response.body
        if (key.isEmpty() || body == null || !response.isSuccessful || !request.url.encodedPath.endsWith(".ts")) {
            return response
        }
        val contentType = body.contentType()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key.copyOf(16), "AES"), IvParameterSpec(AKHlsDecrypt.iv.toByteArray().copyOf(16)))
        }
        val plain = cipher.doFinal(body.bytes())
        return response.newBuilder().body(plain.toResponseBody(contentType)).build()
    }
}
