/*
 * Builds and caches the OkHttp clients and Retrofit instances used for requests, and holds per-URL
 * cipher and header settings. Three clients are created lazily on first use. The first has
 * logging, token and header-sign interceptors, the upload client has logging, upload-header and
 * token interceptors, and the third has logging only. getRetrofit, getUploadRetrofit and
 * getOriginRetrofit each keep one Retrofit per base URL, built on the matching client with the Rx
 * call adapter and a Gson converter using SafeTypeAdapterFactory. Clients read AKHttp.options when
 * they are built, so timeout or proxy changes made later do not reach clients already cached.
 * saveCipher/getCipher and saveHeaders/getHeaders let callers attach a cipher class or extra
 * headers to a URL.
 */
package com.zenmerel.http.retrofit.manager

import android.util.ArrayMap
import calladapter.AKRxCallAdapterFactory
import com.zenmerel.http.AKHttp
import com.zenmerel.http.AKHttpLoggingInterceptor
import com.zenmerel.http.SafeTypeAdapterFactory
import com.zenmerel.http.UploadHeadersInterceptor
import com.zenmerel.http.cipher.ICipher
import com.zenmerel.http.retrofit.interceptor.AKHeaderSignInterceptor
import com.zenmerel.http.retrofit.interceptor.AKTokenInterceptor
import com.zenmerel.http.utils.AKHttpLog
import com.google.gson.GsonBuilder
import converter.AKGsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

object AKRetrofitManager {
    /**
     * Kotlin lazy uses synchronized initialisation by default, so each client and map is built
     * once even when several threads first ask for it together.
     */
    private val okHttpClientLazy = lazy { createOkHttpClient() }
    private val uploadOkHttpClientLazy = lazy { createUploadOkHttpClient() }
    private val loggingOkHttpClientLazy = lazy { createLoggingOkHttpClient() }

    private val retrofitMapLazy = lazy { createRetrofitMap() }
    private val uploadRetrofitMapLazy = lazy { createUploadRetrofitMap() }
    private val originRetrofitMapLazy = lazy { createOriginRetrofitMap() }
    /**
     * Maps a URL to a cipher class, while cipherMapLazy caches one instance per class, so URLs
     * that share a class also share one cipher instance.
     */
    private val cipherClassMapLazy = lazy { createHashMap() }
    private val cipherMapLazy = lazy { createConcurrentHashMap() }
    private val headersMapLazy = lazy { createHeadersMap() }
    private fun createHashMap() = HashMap<String, KClass<out ICipher>?>()
    private fun createConcurrentHashMap() = ConcurrentHashMap<KClass<out ICipher>, ICipher>()

    @JvmStatic
    fun getCloudOkHttpClient(): OkHttpClient.Builder {
        val timeOut = AKHttp.options.timeout
        val httpBuilder = OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)
            .readTimeout(timeOut, TimeUnit.SECONDS)
            .writeTimeout(timeOut, TimeUnit.SECONDS)
        if (AKHttp.isDebug) {
            httpBuilder.addInterceptor(AKHttpLoggingInterceptor())
        }
        if (AKHttp.options.proxy != null) {
            httpBuilder.proxy(AKHttp.options.proxy)
        }
        return httpBuilder
    }

    private fun createHeadersMap() = HashMap<String, ArrayMap<String, Any>?>()
    private fun createOkHttpClient() = getOkHttpClient()
    private fun createLoggingOkHttpClient() = buildLoggingOkHttpClient()
    private fun createUploadOkHttpClient() = getUploadOkHttpClient()
    private fun createOriginRetrofitMap() = ConcurrentHashMap<String, Retrofit>()
    private fun createRetrofitMap() = ConcurrentHashMap<String, Retrofit>()
    private fun createUploadRetrofitMap() = ConcurrentHashMap<String, Retrofit>()
    private fun getCipherClassMap() = cipherClassMapLazy.value
    private fun getCipherMap() = cipherMapLazy.value
    private fun getHeadersMap() = headersMapLazy.value

    /**
     * A new interceptor is created on each read, so every client gets its own; BODY level logs
     * full bodies in debug builds, BASIC otherwise.
     */
    private val loggingInterceptor
        get() = AKHttpLoggingInterceptor().setLevel(if (AKHttp.isDebug) AKHttpLoggingInterceptor.LogLevel.BODY else AKHttpLoggingInterceptor.LogLevel.BASIC)
    private val cachedOkHttpClient: OkHttpClient
        get() = okHttpClientLazy.value
    private val cachedLoggingOkHttpClient: OkHttpClient
        get() = loggingOkHttpClientLazy.value
    private val cachedUploadOkHttpClient: OkHttpClient
        get() = uploadOkHttpClientLazy.value

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun getCipher(url: String): ICipher? {
        val cipherCls = getCipherClassMap()[url] ?: return null
        val cipher = getCipherMap().getOrPut(cipherCls) {
            Class.forName(cipherCls.java.name).newInstance() as ICipher
        }
        AKHttpLog.httpLogI("RetrofitManager#getCipher() \nurl = $url\ncipherCls = $cipherCls\ncipher = $cipher")
        return cipher
    }

    fun saveHeaders(
        url: String,
        headers: ArrayMap<String, Any>?
    ) {
        // The first call for a URL wins; later calls, even with different headers, are ignored
        // until getHeaders takes the entry.
        if (getHeadersMap().containsKey(url)) return
        getHeadersMap().put(url, headers)
    }

    /**
     * Works as a one-time handoff: a non-null entry is removed as it is returned, so a second call
     * returns null. A stored null is returned but left in place, so it keeps blocking saveHeaders
     * for that URL.
     */
    fun getHeaders(url: String): ArrayMap<String, Any>? {
        if (!getHeadersMap().containsKey(url)) return null
        return getHeadersMap().get(url).also {
            if (it != null) {
                getHeadersMap().remove(url)
            }
        }
    }

    /**
     * Builds a new client on every call; the shared one used by getRetrofit comes from
     * okHttpClientLazy. OkHttp runs application interceptors in the order added. Logging therefore
     * sees the final response after any token retry, and requests resent by AKTokenInterceptor
     * pass through AKHeaderSignInterceptor again.
     */
    fun getOkHttpClient(): OkHttpClient {
        val timeOut = AKHttp.options.timeout
        AKHttpLog.httpLogD("getOkHttpClient timeout: $timeOut")
        val httpBuilder = OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)
            .readTimeout(timeOut, TimeUnit.SECONDS)
            .writeTimeout(timeOut, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(AKTokenInterceptor())
            .addInterceptor(AKHeaderSignInterceptor())
        if (AKHttp.options.proxy != null) {
            httpBuilder.proxy(AKHttp.options.proxy)
        }
        return httpBuilder.build()
    }

    /**
     * UploadHeadersInterceptor runs before the token interceptor, so a resent upload goes out with
     * the request as that interceptor left it and does not pass through it again; no header-sign
     * interceptor is added here.
     */
    fun getUploadOkHttpClient(): OkHttpClient {
        val timeOut = AKHttp.options.timeout
        val httpBuilder = OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)
            .readTimeout(timeOut, TimeUnit.SECONDS)
            .writeTimeout(timeOut, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(UploadHeadersInterceptor())
            .addInterceptor(AKTokenInterceptor())
        if (AKHttp.options.proxy != null) {
            httpBuilder.proxy(AKHttp.options.proxy)
        }
        return httpBuilder.build()
    }

    /**
     * Logging-only client with no token interceptor, used by getOriginRetrofit, so its calls skip
     * token refresh and header signing.
     */
    private fun buildLoggingOkHttpClient(): OkHttpClient {
        val timeOut = AKHttp.options.timeout
        val httpBuilder = OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)
            .readTimeout(timeOut, TimeUnit.SECONDS)
            .writeTimeout(timeOut, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
        if (AKHttp.options.proxy != null) {
            httpBuilder.proxy(AKHttp.options.proxy)
        }
        return httpBuilder.build()
    }

    fun getOriginRetrofit(baseUrl: String): Retrofit {
        val originRetrofitMap = getOriginRetrofitMap()
        // One Retrofit per exact base URL string; Retrofit.Builder.baseUrl throws if the URL has a
        // path that does not end in a slash.
        return originRetrofitMap.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(AKRxCallAdapterFactory.create())
                .addConverterFactory(
                    AKGsonConverterFactory.create(
                        GsonBuilder()
                            .registerTypeAdapterFactory(SafeTypeAdapterFactory())
                            .create()
                    )
                )
                .client(cachedLoggingOkHttpClient)
                .build()
        }
    }

    private fun getOriginRetrofitMap(): ConcurrentHashMap<String, Retrofit> {
        return originRetrofitMapLazy.value
    }

    fun getRetrofit(baseUrl: String): Retrofit {
        val retrofitMap = getRetrofitMap()
        // Same caching as getOriginRetrofit but on the client with token refresh and signing; the
        // maps are separate, so one base URL can have a Retrofit in each of the three.
        return retrofitMap.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(AKRxCallAdapterFactory.create())
                .addConverterFactory(
                    AKGsonConverterFactory.create(
                        GsonBuilder()
                            .registerTypeAdapterFactory(SafeTypeAdapterFactory())
                            .create()
                    )
                )
                .client(cachedOkHttpClient)
                .build()
        }
    }

    fun getUploadRetrofit(baseUrl: String): Retrofit {
        val uploadRetrofitMap = getUploadRetrofitMap()
        // Cached per base URL on the upload client, so uploads get upload headers and token
        // refresh but no header signing.
        return uploadRetrofitMap.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(AKRxCallAdapterFactory.create())
                .addConverterFactory(
                    AKGsonConverterFactory.create(
                        GsonBuilder()
                            .registerTypeAdapterFactory(SafeTypeAdapterFactory())
                            .create()
                    )
                )
                .client(cachedUploadOkHttpClient)
                .build()
        }
    }

    private fun getRetrofitMap(): ConcurrentHashMap<String, Retrofit> {
        return retrofitMapLazy.value
    }

    private fun getUploadRetrofitMap(): ConcurrentHashMap<String, Retrofit> {
        return uploadRetrofitMapLazy.value
    }

    fun saveCipher(url: String, cipherCls: KClass<out ICipher>?) {
        // First registration wins, as in saveHeaders; call removeCipherCls first to replace a
        // class. A null class may be stored and makes getCipher return null.
        if (getCipherClassMap().containsKey(url)) return
        getCipherClassMap()[url] = cipherCls
    }

    fun removeCipherCls(url: String) {
        // Only the URL mapping is dropped; a cipher instance already built for that class stays
        // cached in the cipher map.
        if (!getCipherClassMap().containsKey(url)) return
        getCipherClassMap().remove(url)
    }
}
