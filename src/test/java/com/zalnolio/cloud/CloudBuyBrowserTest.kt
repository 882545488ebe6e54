package com.zalnolio.cloud

import android.app.Activity
import android.app.Application
import android.webkit.CookieManager
import android.webkit.WebView
import com.google.gson.Gson
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.cloud.presentation.page.CloudBuyBrowserActivity
import com.zalnolio.cloud.presentation.page.CloudByJsMapping
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.thing.ThingTestEnv
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/**
 * The cloud-storage purchase page: the WebView loads the buy page of the H5 host, and its JS bridge
 * hands the page the session, calls the cloud for it and reports payments, which pay nothing here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudBuyBrowserTest {

    /**
     * Searches the whole decor view depth-first for the page's WebView. The !! makes the test fail
     * if the page has none.
     */
    private fun webView(page: Activity): WebView {
        fun find(v: android.view.View): WebView? = when (v) {
            is WebView -> v
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(page.window.decorView)!!
    }

    /** What the bridge last handed to the page's function [fn], as JSON. */
    private fun lastCall(web: WebView, fn: String): JSONObject {
        // Answers arrive as javascript:fn('<json>'), so this prefix marks a call to fn. The wait
        // ends only once such a call has been evaluated.
        val call = "javascript:$fn('"
        ThingTestEnv.waitFor("$fn call") { shadowOf(web).lastEvaluatedJavascript?.startsWith(call) == true }
        val js = shadowOf(web).lastEvaluatedJavascript
        // Strips the prefix and the closing "')" (two characters), then undoes the escaping of
        // quotes and backslashes. For javascript:f('{"a":1}') this yields {"a":1}.
        return JSONObject(js.substring(call.length, js.length - 2).replace("\\'", "'").replace("\\\\", "\\"))
    }

    @Test
    fun bridgeGivesTheSessionAndEntitlementComesFromTheServer() {
        val cloud = ThingTestEnv.login(CloudServer.SEED_PHONE)
        GlobalApp.init(RuntimeEnvironment.getApplication())
        AKDataStoreUtil.saveData("h5_service", cloud.baseUrl())
        val account = "13900000099"
        if (cloud.userId(account) == null) cloud.addUser(account, "Passw0rd1", "Buyer")
        val iotId = cloud.addDevice(account, "Porch", true)
        // Logging in as the device's owner makes the session that the bridge hands out belong to
        // that account.
        ThingTestEnv.login(account, cloud)
        val device = Gson().fromJson("{\"iotId\":\"$iotId\",\"customName\":\"Porch\"}", AKDeviceInfo::class.java)

        val intent = CloudBuyBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), device)
        val page = Robolectric.buildActivity(CloudBuyBrowserActivity::class.java, intent).setup().get()
        val web = webView(page)
        assertEquals(cloud.baseUrl() + "/cloud_storage/#/BuyPage?page=BuyPage&language=zh", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("imiJsBridge") as CloudByJsMapping

        bridge.getTokenInfo()
        val token = lastCall(web, "getTokenInfo")
        assertEquals(iotId, token.getString("iotId"))
        assertEquals("Porch", token.getString("name"))
        // The token handed to the page must be the app's current session token.
        assertEquals(AKTokenManager.getTokenInfo()!!.token, token.getString("token"))

        // the page asks the cloud through the app's session: not paid
        val status = "/v1.0/imilab-01/cloudstorage/getVipStatus"
        bridge.doNativeNet(status, "{\"iotIds\":[\"$iotId\"]}", "POST", "onStatus")
        assertEquals(0, lastCall(web, "onStatus").getJSONArray("result").getJSONObject(0).getInt("status"))

        // a WeChat payment pays nothing (no WeChat here): the page hears the failure, the plan stays unpaid
        bridge.toPayWechat("{\"appId\":\"wx\"}", "onPay")
        // The page hears resultStatus -3 for the payment that could not run.
        assertEquals(-3, lastCall(web, "onPay").getInt("resultStatus"))
        bridge.doNativeNet(status, "{\"iotIds\":[\"$iotId\"]}", "POST", "onStatus2")
        assertEquals(0, lastCall(web, "onStatus2").getJSONArray("result").getJSONObject(0).getInt("status"))

        // only the server grants it
        cloud.setVip(iotId, true)
        bridge.doNativeNet(status, "{\"iotIds\":[\"$iotId\"]}", "POST", "onStatus3")
        assertEquals(1, lastCall(web, "onStatus3").getJSONArray("result").getJSONObject(0).getInt("status"))
    }

    @Test
    fun bridgeActsOnlyForTheAppsOwnHosts() {
        val cloud = ThingTestEnv.login(CloudServer.SEED_PHONE)
        GlobalApp.init(RuntimeEnvironment.getApplication())
        AKDataStoreUtil.saveData("h5_service", cloud.baseUrl())
        val intent = CloudBuyBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), null)
        val web = webView(Robolectric.buildActivity(CloudBuyBrowserActivity::class.java, intent).setup().get())
        val bridge = shadowOf(web).getJavascriptInterface("imiJsBridge") as CloudByJsMapping
        val other = "http://other.example/"

        // the cloud: the app's gateway answers, by path or by full address; another host is not asked
        val status = "/v1.0/imilab-01/cloudstorage/getVipStatus"
        // A full address on the app's gateway is accepted just like a bare path. An empty id list
        // gives an empty result array.
        bridge.doNativeNet(cloud.baseUrl() + status, "{\"iotIds\":[]}", "POST", "onOwn")
        assertEquals(0, lastCall(web, "onOwn").getJSONArray("result").length())
        bridge.doNativeNet(cloud.baseUrl().replace("127.0.0.1", "localhost") + status, "{\"iotIds\":[]}", "POST", "onOther")
        assertEquals("host not allowed", lastCall(web, "onOther").getJSONObject("result").getString("message"))

        // cookies: the H5 host's are the page's to read and set, another site's are not
        CookieManager.getInstance().setCookie(cloud.baseUrl() + "/", "h5=1")
        CookieManager.getInstance().setCookie(other, "sid=2")
        assertEquals("h5=1", bridge.getCookies(cloud.baseUrl() + "/cloud_storage/"))
        // getCookies gives null for a host other than the H5 host, even though the cookie manager
        // holds a cookie for that host.
        assertNull(bridge.getCookies(other))
        bridge.setCookie(cloud.baseUrl() + "/", "lang=zh")
        bridge.setCookie(other, "sid=3")
        assertTrue(CookieManager.getInstance().getCookie(cloud.baseUrl() + "/").contains("lang=zh"))
        // The refused setCookie leaves the other site's cookie at its earlier value.
        assertEquals("sid=2", CookieManager.getInstance().getCookie(other))
    }
}
