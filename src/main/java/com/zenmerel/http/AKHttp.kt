/*
 * Serves as the SDK's single HTTP entry point. One shared object holds the active AKHttpConfig,
 * passes requests, downloads and uploads to AKHttpClient.client, and tracks connectivity changes.
 * onInit runs at SDK start-up: it reads saved user info, base URL, environment and proxy flag from
 * DataStore, builds a fresh config, installs it through init, then primes AKRetrofitManager for
 * that base URL. Callback-style calls run on the IO coroutine and report on the main thread; the
 * suspend variants return or throw instead. Because config is one shared field, init and the
 * options setter replace it for every later call.
 */
package com.zenmerel.http

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.util.ArrayMap
import android.util.Log
import androidx.datastore.preferences.core.PreferencesFactory
import androidx.datastore.preferences.core.PreferencesKeys
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.common.utils.AKNetworkUtil
import com.zenmerel.common.utils.AKPermissionUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKDownloadCallback
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKSdkConfig
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.core.iot.sdk.IAKSdkInit
import com.zenmerel.http.callback.IAKRequestCallback
import com.zenmerel.http.constant.AKHttpErrorCode
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.model.AKHttpConfig
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.http.model.AKUploadItem
import com.zenmerel.http.retrofit.manager.AKRetrofitManager
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.log.AKLog
import com.zenmerel.log.AKLogUtil
import com.zenmerel.security.AKSecurity
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.net.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object AKHttp : ConnectivityManager.NetworkCallback(), HttpRequestApi, IAKSdkInit {
    const val TAG = "AKHttp"
    /**
     * Set to a default in the init block, replaced wholesale by init() or the options setter, and
     * changed in place by setBaseUrl/setServerEnv.
     */
    private var config: AKHttpConfig

    private var debugEnabled: Boolean = false

    /**
     * Backed by debugEnabled, which onInit overwrites from config.debug, so a value set before
     * onInit does not survive it.
     */
    var isDebug: Boolean
        get() = debugEnabled
        set(value) {
            debugEnabled = value
        }


    /**
     * Written from ConnectivityManager callback threads by onAvailable/onLost. If the permission
     * check fails, no callback is registered and the flag keeps its initial value.
     */
    @Volatile
    private var networkAvailable: Boolean = true //默认认为是可用的

    init {
        this.config = AKHttpConfig.Builder().build()
        // Runs the first time the object is touched, so the listener exists before onInit.
        registerNetworkListener()
    }

    var options: AKHttpConfig
        get() = config
        set(value) {
            config = value
        }

    /**
     * Blocks the caller's thread and, unlike the other request variants, does no connectivity
     * check first; the body is parsed into type through ResultJsonParser.
     */
    override fun <T> syncRequest(requestOptions: AKRequestOptions, type: Type): T {
        return AKHttpClient.client.syncRequest(requestOptions, type, ResultJsonParser::class)
    }

    override fun request(requestOptions: AKRequestOptions, callback: IAKRequestCallback) {
        // The offline failure is reported at once on the caller's thread, not on Main, and no
        // coroutine is started.
        if (!AKNetworkUtil.isNetworkAvailable()) {
            callback.onFailed(AKException(null, "network error", AKHttpErrorCode.NETWORK_ERROR))
            return
        }

        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKHttpClient.client.requestString(requestOptions)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(result)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    // The server's errCode is preferred and the HTTP status is the fallback; for
                    // example, an HTTP 500 reply with no errCode reaches the callback as code 500.
                    if (ex is AKHttpException) {
                        callback.onFailed(AKException(
                            ex.errCode ?: ex.statusCode,
                            ex.errMsg
                        ))
                    } else {
                        // Any other exception, such as a parse or socket error, is reported as
                        // UNKNOWN with its message.
                        callback.onFailed(AKException(AKHttpErrorCode.UNKNOWN, ex.message))
                    }
                }
            }
        }
    }

    /**
     * Suspend variant that returns the raw body; it does not switch dispatchers itself and reports
     * offline by throwing an AKHttpException of type NETWORK.
     */
    suspend fun request(requestOptions: AKRequestOptions): String {
        if (!AKNetworkUtil.isNetworkAvailable()) {
            throw AKHttpException(AKHttpException.Type.NETWORK, errCode = AKHttpErrorCode.NETWORK_ERROR, errMsg = "network error")
        }
        return AKHttpClient.client.requestString(requestOptions)
    }

    /**
     * Same offline check, but the body is parsed into type through ResultJsonParser.
     */
    suspend fun <T> request(requestOptions: AKRequestOptions, type: Type): T {
        if (!AKNetworkUtil.isNetworkAvailable()) {
            throw AKHttpException(AKHttpException.Type.NETWORK, errCode = AKHttpErrorCode.NETWORK_ERROR, errMsg = "network error")
        }
        return AKHttpClient.client.request(requestOptions, type, ResultJsonParser::class)
    }

    @SuppressLint("MissingPermission")
    private fun registerNetworkListener() {
        if (AKPermissionUtil.hasLocalNetworkPermission()) {
            val connectivityManager = AKGlobalApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), this)
        }
    }

    /**
     * Values are read from ArgusSdk when this runs, so onInit bakes whatever is set at that moment
     * into the config headers.
     */
    internal fun buildHeaders(): ArrayMap<String, Any?> {
        return ArrayMap<String, Any?>().apply {
            put("X-Argus-App-BundleId", ArgusSdk.bundleId)
            put("X-Argus-App-Version", ArgusSdk.appVersion)
            put("Accept", "application/json")
        }
    }

    /**
     * No connectivity check here; a null callback is accepted, and the wrapper drops every event
     * in that case.
     */
    override fun download(fileUrl: String?, savePath: String, callback: IAKDownloadCallback?) {
        AKGlobalCoroutine.runOnIO {
            AKHttpClient.client.downloadFile(fileUrl, savePath, MainThreadDownloadCallback(callback))
        }
    }

    override fun upload(uploadItem: AKUploadItem, callback: IAKUploadCallback) {
        AKGlobalCoroutine.runOnIO {
            AKHttpClient.client.uploadFile(uploadItem, MainThreadUploadCallback(callback))
        }
    }

    /**
     * onAvailable and onLost only update networkAvailable; the request paths above check
     * AKNetworkUtil instead.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        networkAvailable = true
    }

    fun getArgusDomain(): String {
        // The host alone (no port or path), e.g. for pinging the gateway.
        return android.net.Uri.parse(getBaseUrl()).host ?: getBaseUrl().substring(getBaseUrl().indexOf("://") + 3)
    }

    /**
     * Each lost network clears the flag, even if another network is still up, until the next
     * onAvailable sets it again.
     */
    override fun onLost(network: Network) {
        AKLogUtil.akLogI(TAG, "network lost")
        super.onLost(network)
        networkAvailable = false
    }

    /**
     * Each of the four DataStore reads below uses runBlocking, so this blocks the calling thread
     * until every read has taken its first emission.
     */
    override fun onInit(context: Context, config: AKSdkConfig?) {
        AKLog.init(config?.debug == true)

        // A missing "argus_userinfo" key yields an empty string, and that is still passed to
        // fromJson and setTokenInfo.
        val userInfoJson = runBlocking {
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch { exception ->
                    if (exception is IOException) {
                        Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                        // An IOException is turned into empty preferences so the key's default
                        // applies; any other error propagates out of onInit.
                        emit(PreferencesFactory.createEmpty())
                    } else {
                        throw exception
                    }
                }
                .map { preferences ->
                    preferences[PreferencesKeys.stringKey("argus_userinfo")] ?: ""
                }.first()
        }
        val userInfo = AKJsonUtils.fromJson(userInfoJson, AKUserInfo::class.java)
        AKTokenManager.setTokenInfo(userInfo)

        AKLogUtil.akLogI(TAG, "onInit   userInfo: $userInfoJson ,\nconfig:$config")
        // Must be set before the proxy decision below, which reads debugEnabled.
        debugEnabled = config?.debug == true

        val configBuilder = AKHttpConfig.Builder()
        configBuilder.setHeaders(AKHttp.buildHeaders() as ArrayMap<String, Any>)

        val baseUrl = runBlocking {
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch { exception ->
                    if (exception is IOException) {
                        Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                        emit(PreferencesFactory.createEmpty())
                    } else {
                        throw exception
                    }
                }
                .map { preferences ->
                    preferences[PreferencesKeys.stringKey("custom_service")] ?: ""
                }.first()
        }
        //默认国内环境
        val targetBaseUrl = if (baseUrl.isNotEmpty()) {
            baseUrl
        } else {
            //默认国服环境
            "https://gateway-cn.example"
        }
        // A stored "custom_service" value overrides the built-in gateway; an empty stored value
        // counts as absent.
        configBuilder.setBaseUrl(targetBaseUrl)
        AKSecurity.initSecurityInfo(AKGlobalApp.getContext())

        val env = runBlocking {
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch { exception ->
                    if (exception is IOException) {
                        Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                        emit(PreferencesFactory.createEmpty())
                    } else {
                        throw exception
                    }
                }
                .map { preferences ->
                    preferences[PreferencesKeys.stringKey("X-Argus-ENV")] ?: ""
                }.first()
        }
        // An empty or missing "X-Argus-ENV" leaves the builder's own server environment untouched.
        if (env.isNotEmpty()) {
            configBuilder.setServerEnv(env)
        }
        val proxyConfig = runBlocking {
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch { exception ->
                    if (exception is IOException) {
                        Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                        emit(PreferencesFactory.createEmpty())
                    } else {
                        throw exception
                    }
                }
                .map { preferences ->
                    preferences[PreferencesKeys.booleanKey("proxy_config")] ?: false
                }.first()
        }
        AKLogUtil.akLogI(TAG, "proxyConfig=$proxyConfig")
        // Proxies are bypassed only when debug and proxy_config are both false; if either is true,
        // the builder's own proxy setting is kept.
        if (!debugEnabled && !proxyConfig) {
            configBuilder.setProxy(Proxy.NO_PROXY)
        }
        // Replaces the whole config, so any earlier setBaseUrl/setServerEnv changes are discarded.
        init(configBuilder.build())

        // Runs after init so that config.baseUrl is the URL just chosen.
        AKRetrofitManager.getRetrofit(this.config.baseUrl)
    }


    /** Kotlin callers read these as properties; getBaseUrl()/getServerEnv() stay. */
    val baseUrl: String @JvmName("baseUrlValue") get() = getBaseUrl()
    /**
     * The JvmName keeps this getter from clashing on the JVM with the getServerEnv() override, as
     * it does for baseUrl.
     */
    val serverEnv: String? @JvmName("serverEnvValue") get() = getServerEnv()

    override fun getBaseUrl(): String {
        return config.baseUrl
    }

    override fun getServerEnv(): String? {
        return config.serverEnv
    }

    /**
     * Mutates the current config object; the change is lost the next time init or the options
     * setter swaps in another config.
     */
    override fun setBaseUrl(url: String) {
        config.baseUrl = url
    }

    override fun setServerEnv(serverEnv: String) {
        config.serverEnv = serverEnv
    }

    /**
     * Installs the given config as it stands, without merging it with the previous one.
     */
    fun init(options: AKHttpConfig) {
        this.config = options
        AKLogUtil.akLogW(TAG, "init options: $config")
    }

    /**
     * 在主线程通知回调
     */
    internal class MainThreadDownloadCallback(private val callback: IAKDownloadCallback?) : IAKDownloadCallback {
        /**
         * Each event is posted to Main separately; a null callback makes every method return at
         * once.
         */
        override fun onStart() {
            if (callback == null) return
            AKGlobalCoroutine.runOnMain {
                notifyStart(callback)
            }
        }

        companion object {
            private fun notifyStart(callback: IAKDownloadCallback) {
                callback.onStart()
            }

            private fun notifyProgress(callback: IAKDownloadCallback, progress: Int) {
                callback.onProgress(progress)
            }

            private fun notifySuccess(callback: IAKDownloadCallback, file: File) {
                callback.onSuccess(file)
            }

            private fun notifyFailed(callback: IAKDownloadCallback, exception: AKException?) {
                callback.onFailed(exception)
            }
        }

        override fun onProgress(progress: Int) {
            if (callback == null) return
            AKGlobalCoroutine.runOnMain {
                notifyProgress(callback, progress)
            }
        }

        override fun onSuccess(file: File) {
            if (callback == null) return
            AKGlobalCoroutine.runOnMain {
                notifySuccess(callback, file)
            }
        }

        override fun onFailed(exception: AKException?) {
            if (callback == null) return
            AKGlobalCoroutine.runOnMain {
                notifyFailed(callback, exception)
            }
        }
    }

    /**
     * 在主线程通知回调
     */
    internal class MainThreadUploadCallback(private val callback: IAKUploadCallback) : IAKUploadCallback {

        /**
         * The wrapped callback is non-null here, so unlike the download wrapper no method checks
         * for null before posting to Main.
         */
        companion object {
            private fun notifyProgress(callback: IAKUploadCallback, progress: Int) {
                callback.onProgress(progress)
            }

            private fun notifySuccess(callback: IAKUploadCallback, response: String?) {
                callback.onSuccess(response)
            }

            private fun notifyFailed(callback: IAKUploadCallback, exception: AKException?) {
                callback.onFailed(exception)
            }
        }

        override fun onProgress(progress: Int) {
            AKGlobalCoroutine.runOnMain {
                notifyProgress(callback, progress)
            }
        }

        override fun onSuccess(response: String?) {
            AKGlobalCoroutine.runOnMain {
                notifySuccess(callback, response)
            }
        }

        override fun onFailed(exception: AKException?) {
            AKGlobalCoroutine.runOnMain {
                notifyFailed(callback, exception)
            }
        }
    }
}
