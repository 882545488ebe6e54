/*
 * Provides the native side of a WebView JavaScript bridge: each @JavascriptInterface method can be
 * called from page script. The Activity, AgentWeb and package name must first be supplied, either
 * through the secondary constructor or through init. Implemented calls clear caches and cookies,
 * read cookies only for the app's own hosts, read launch-intent extras, finish the Activity and
 * show toasts. Most other calls throw until an open subclass overrides them. In the other
 * direction, executeJsFunction builds a JavaScript call and posts it to the WebView.
 */
package com.zalnolio.base.presentation.browser

import android.app.Activity
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.base.utils.ToastUtil
import com.zenmerel.http.AKHttp
import com.zenmerel.log.AKLogUtil
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import java.io.Serializable
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

open class BaseJsMapping() : IBaseJsMapping, Serializable {
    /**
     * If this was never assigned, executeJsFunction silently does nothing. Any direct access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var agentWeb: AgentWeb
    /**
     * The extra getters dereference this with !!, so calling them before init throws. goBack
     * checks for null instead.
     */
    var context: Activity? = null

    var packageName: String? = null

    constructor(context: Activity?, agentWeb: AgentWeb, packageName: String?) : this() {
        this.context = context
        this.agentWeb = agentWeb
        this.packageName = packageName
    }

    @android.webkit.JavascriptInterface
    override fun clearWebCache() {
        // Clears the disk cache first, then all cookies, then session cookies.
        AgentWebConfig.clearDiskCache(context)
        AgentWebConfig.removeAllCookies()
        AgentWebConfig.removeSessionCookies()
    }

    @android.webkit.JavascriptInterface
    override fun closeLoading() {
        // Like every other throwing bridge method here, this fails when page script calls it,
        // unless a subclass overrides it.
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun doGet(url: String?, tag: String?, notifyId: Int) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun doPost(url: String?, params: String?, tag: String?, notifyId: Int) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun download(
        fileUrl: String?,
        saveFilename: String?,
        authorities: String?,
        showNotification: Boolean,
        isCallback: Boolean,
        notifyId: Int,
    ) {
        throw RuntimeException(" not support method")
    }

    fun executeJsFunction(methodName: String?, vararg params: Any) {
        val sb = StringBuilder()
        sb.append("javascript:").append(methodName).append("(")
        for (i in params.indices) {
            // Backslashes are doubled first, so the backslashes added by the later replacements
            // are not doubled again.
            if (params[i] is String) {
                // escape so the value stays inside the quoted JS literal
                val value = (params[i] as String)
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                sb.append("'").append(value).append("'")
            }
            if (params[i] is Boolean) {
                sb.append(params[i] as Boolean)
            }
            if (params[i] is Number) {
                sb.append(params[i] as Number)
            }
            // Puts a comma between arguments but not after the last one.
            if (i != params.size - 1) {
                sb.append(",")
            }
        }
        sb.append(")")
        if (::agentWeb.isInitialized) {
            this.agentWeb.let {
                // Posts to the WebView's thread, because evaluateJavascript must run there and
                // this may be called from elsewhere. The null callback discards the script's
                // return value.
                it.webCreator.webView.post {
                    AKLogUtil.akLogD("BaseJsMapping", "executeJsFunction sb.toString(): ->>  ${sb.toString()}")
                    agentWeb.webCreator.webView.evaluateJavascript(sb.toString(), null)
                }
            }
        }
    }

    @android.webkit.JavascriptInterface
    override fun getBooleanConfig(key: String?): Boolean {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun getBooleanExtra(name: String?, defaultValue: Boolean): Boolean {
        // Reads the extra from the launching Intent of the hosting Activity and falls back to
        // defaultValue when the extra is absent.
        return context!!.getIntent().getBooleanExtra(name, defaultValue)
    }

    @android.webkit.JavascriptInterface
    override fun getCache(key: String?): String? {
        throw RuntimeException(" not support method")
    }

    /** Whether [url] is on one of the app's own hosts: its H5 pages' or its cloud gateway's. */
    private fun isAppHost(url: String?): Boolean {
        // A null or unparseable URL gives false. Only hosts are compared, so differences in
        // scheme, port or path do not matter.
        val host = url?.toHttpUrlOrNull()?.host ?: return false
        return host == ExperiencePrivacyUtils.getHostUrl().toHttpUrlOrNull()?.host || host == AKHttp.baseUrl.toHttpUrlOrNull()?.host
    }

    @android.webkit.JavascriptInterface
    override fun getCookies(url: String?): String? {
        // For any other host the page gets null, so script can read only the app's own cookies.
        return if (isAppHost(url)) AgentWebConfig.getCookiesByUrl(url) else null
    }

    @android.webkit.JavascriptInterface
    override fun getIntConfig(key: String?): Int {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun getIntExtra(name: String?, defaultValue: Int): Int {
        return context!!.getIntent().getIntExtra(name, defaultValue)
    }

    @android.webkit.JavascriptInterface
    override fun getNetworkStatus(): Boolean {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun getStringConfig(key: String?): String? {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun getStringExtra(name: String?): String? {
        return context!!.getIntent().getStringExtra(name)
    }

    @android.webkit.JavascriptInterface
    override fun goBack() {
        // Closes the whole hosting Activity rather than stepping back in the WebView history.
        if (context == null) return
        context!!.finish()
    }

    /**
     * Does the same as the secondary constructor, for instances created with the no-argument
     * constructor. Calling it again rebinds to a new Activity and AgentWeb.
     */
    fun init(context: Activity?, agentWeb: AgentWeb, packageName: String?) {
        this.context = context
        this.agentWeb = agentWeb
        this.packageName = packageName
    }

    @android.webkit.JavascriptInterface
    override fun kill() {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun openPage(activityName: String?, params: String?) {
    }

    @android.webkit.JavascriptInterface
    override fun sendEvent(code: Int, content: String?) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun setBooleanConfig(key: String?, value: Boolean) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun setCache(key: String?, value: String?) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun setCookie(url: String?, data: String?) {
        // Writes are silently ignored for any URL outside the app's own hosts.
        if (isAppHost(url)) AgentWebConfig.syncCookie(url, data)
    }

    @android.webkit.JavascriptInterface
    override fun setIntConfig(key: String?, value: Int) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun setStringConfig(key: String?, value: String?) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun showLoading(msg: String?) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun showNotification(
        iconId: String?,
        resourceDir: String?,
        activityName: String?,
        tickerText: String?,
        title: String?,
        content: String?,
        notifyId: Int,
    ) {
        throw RuntimeException(" not support method")
    }

    @android.webkit.JavascriptInterface
    override fun toast(msg: String?) {
        // A null message is ignored instead of showing an empty toast.
        if (msg != null) {
            ToastUtil.shortToast(msg)
        }
    }
}
