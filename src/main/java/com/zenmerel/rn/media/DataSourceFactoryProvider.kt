/*
 * Builds and caches media3 data source factories for playback. Network access goes through an
 * OkHttp client built from the app's cloud client plus two interceptors. getDataSourceFactory and
 * getHttpDataSourceFactory each keep one factory in this singleton and rebuild it only when none
 * exists or non-empty headers are passed. createAssetDataSourceFactory checks an asset up front
 * and returns a factory over that one source. The user agent is computed once and reused by every
 * factory whose headers lack one.
 */
package com.zenmerel.rn.media

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.AssetDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.zenmerel.http.retrofit.interceptor.AKHeaderSignInterceptor
import com.zenmerel.http.retrofit.manager.AKRetrofitManager
import com.zenmerel.thing.cloud.storage.hls.interceptor.AKCloudInterceptor
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.CookieJarContainer
import com.facebook.react.modules.network.ForwardingCookieHandler
import kotlin.jvm.JvmStatic
import okhttp3.JavaNetCookieJar

@OptIn(UnstableApi::class)
object DataSourceFactoryProvider {

    private var dataSourceFactory: DataSource.Factory? = null

    private var httpDataSourceFactory: HttpDataSource.Factory? = null

    private var userAgent: String? = null

    fun toDataSource(it: AssetDataSource): DataSource {
        return it
    }

    fun getUserAgent(context: Context): String {
        // Computed from the first context passed and cached for the process; later contexts are
        // ignored.
        if (this.userAgent == null) {
            this.userAgent = Util.getUserAgent(context, context.packageName)
        }
        return this.userAgent!!
    }

    fun createDefaultDataSourceFactory(
        context: Context,
        bandwidthMeter: DefaultBandwidthMeter?,
        headers: Map<String, String>?
    ): DataSource.Factory {
        val httpDataSourceFactory = createOkHttpDataSourceFactory(context, bandwidthMeter, headers)
        // DefaultDataSource.Factory handles local schemes such as file, asset and content itself,
        // and delegates http(s) to the OkHttp factory.
        return DefaultDataSource.Factory(context, httpDataSourceFactory)
    }

    @JvmStatic
    @Throws(AssetDataSource.AssetDataSourceException::class)
    fun createAssetDataSourceFactory(context: Context?, assetUri: Uri?): DataSource.Factory {
        // Null arguments fail here with a NullPointerException. The asset is opened right away, so
        // a missing asset throws now rather than at playback. The factory always returns this one
        // instance, closed again after that check.
        val dataSpec = DataSpec(assetUri!!)
        val assetDataSource = AssetDataSource(context!!)
        assetDataSource.open(dataSpec)
        assetDataSource.close()
        return DataSource.Factory { toDataSource(assetDataSource) }
    }

    @JvmStatic
    fun getDataSourceFactory(
        context: Context,
        bandwidthMeter: DefaultBandwidthMeter?,
        headers: Map<String, String>?
    ): DataSource.Factory {
        // Non-empty headers always rebuild and replace the cached factory. A later call with null
        // or empty headers gets that same factory back, headers included.
        if (dataSourceFactory == null || headers != null && headers.isNotEmpty()) {
            dataSourceFactory = createDefaultDataSourceFactory(context, bandwidthMeter, headers)
        }
        return dataSourceFactory!!
    }

    @JvmStatic
    fun getHttpDataSourceFactory(
        context: Context,
        bandwidthMeter: DefaultBandwidthMeter?,
        headers: Map<String, String>?
    ): HttpDataSource.Factory {
        // Same caching rule as getDataSourceFactory, but the factory is kept in a separate field.
        if (httpDataSourceFactory == null || headers != null && headers.isNotEmpty()) {
            httpDataSourceFactory = createOkHttpDataSourceFactory(context, bandwidthMeter, headers)
        }
        return httpDataSourceFactory!!
    }

    /**
     * okhttp请求方法见RetrofitManager
     */
    fun createOkHttpDataSourceFactory(context: Context, bandwidthMeter: DefaultBandwidthMeter?, headers: Map<String, String>?): HttpDataSource.Factory {
        // Interceptors are added in this order to the builder from AKRetrofitManager, so
        // AKCloudInterceptor runs before AKHeaderSignInterceptor on each request.
        val client = AKRetrofitManager.getCloudOkHttpClient().addInterceptor(AKCloudInterceptor()).addInterceptor(
            AKHeaderSignInterceptor()).build()
        if (context is ReactContext) {
            // The cast throws if the client's cookie jar is not a CookieJarContainer. When it is,
            // requests use cookies through React Native's ForwardingCookieHandler.
            val reactCookieJarContainer = client.cookieJar as CookieJarContainer
            reactCookieJarContainer.setCookieJar(JavaNetCookieJar(ForwardingCookieHandler(context as ReactContext)))
        }
        // The bandwidth meter, when given, observes transfers from every source this factory
        // creates.
        val httpDataSourceFactory = OkHttpDataSource.Factory(client).setTransferListener(bandwidthMeter)
        if (headers != null) {
            httpDataSourceFactory.setDefaultRequestProperties(headers)
            // containsKey is case-sensitive, so a header named user-agent does not stop the
            // default user agent from being set.
            if (!headers.containsKey("User-Agent")) {
                httpDataSourceFactory.setUserAgent(this.getUserAgent(context))
            }
        } else {
            httpDataSourceFactory.setUserAgent(this.getUserAgent(context))
        }
        return httpDataSourceFactory
    }
}
