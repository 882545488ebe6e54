/*
 * Lists what a page's JavaScript may call once an implementation is registered as the bridge
 * object. The calls cover loading and toast UI, page navigation, HTTP requests and downloads,
 * cookies, a key-value config and cache, extras, notifications and events. Every String parameter
 * is nullable, so an implementation must accept null from the page.
 */
package com.zalnolio.base.presentation.browser

/**
 * What a web page may ask of the app through the JavaScript bridge (window object registered
 * by BaseBrowserActivity). BaseJsMapping answers the common part; pages add their own calls.
 */
interface IBaseJsMapping {
    fun clearWebCache()

    fun closeLoading()

    fun doGet(url: String?, tag: String?, notifyId: Int)

    fun doPost(url: String?, params: String?, tag: String?, notifyId: Int)

    fun download(fileUrl: String?, saveFilename: String?, authorities: String?, showNotification: Boolean, isCallback: Boolean, notifyId: Int)

    /**
     * The config getters pair with setters of the same value type for Boolean, Int and String
     * keys.
     */
    fun getBooleanConfig(key: String?) : Boolean

    fun getBooleanExtra(name: String?, defaultValue: Boolean) : Boolean

    fun getCache(key: String?) : String?

    fun getCookies(url: String?) : String?

    fun getIntConfig(key: String?) : Int

    fun getIntExtra(name: String?, defaultValue: Int) : Int

    fun getNetworkStatus() : Boolean

    fun getStringConfig(key: String?) : String?

    fun getStringExtra(name: String?) : String?

    fun goBack()

    fun kill()

    fun openPage(activityName: String?, params: String?)

    fun sendEvent(code: Int, content: String?)

    fun setBooleanConfig(key: String?, value: Boolean)

    fun setCache(key: String?, value: String?)

    fun setCookie(url: String?, data: String?)

    fun setIntConfig(key: String?, value: Int)

    fun setStringConfig(key: String?, value: String?)

    fun showLoading(msg: String?)

    fun showNotification(iconId: String?, resourceDir: String?, activityName: String?, tickerText: String?, title: String?, content: String?, notifyId: Int)

    fun toast(msg: String?)
}
