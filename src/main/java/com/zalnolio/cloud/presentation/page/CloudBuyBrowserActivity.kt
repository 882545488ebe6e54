/*
 * Hosts the cloud storage buy web page inside the base browser activity and links it to JavaScript
 * through a CloudByJsMapping. Callers get a launch intent from createIntent, which carries the
 * device info, hides the title and sets the URL to the host URL plus a page path. The activity
 * reads the device info back, builds the mapping from it, and tells the page about each pause and
 * resume with a small JSON payload.
 */
package com.zalnolio.cloud.presentation.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalnolio.base.presentation.browser.BaseBrowserActivity
import com.zalnolio.base.presentation.browser.BaseJsMapping
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import org.json.JSONObject

class CloudBuyBrowserActivity : BaseBrowserActivity() {

    companion object {
        const val INTENT_KEY_DEVICE_INFO = "intent_device_info"

        //正式的购买页面地址
        const val CLOUD_BUY_FOR_RELEASE_URL = "cloud_storage/#/BuyPage?"

        /**
         * This path has a fixed query that opens the buy page in Chinese, and it is appended to
         * the host URL.
         */
        const val CLOUD_BUY_BUY_PAGE = "cloud_storage/#/BuyPage?page=BuyPage&language=zh"

        fun createIntent(context: Context?, deviceInfo: AKDeviceInfo?): Intent {
            val intent = Intent(context, CloudBuyBrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_DEVICE_INFO, deviceInfo)
            intent.putExtra(INTENT_KEY_SHOW_TITLE, false)
            intent.putExtra(INTENT_KEY_WEB_URL, ExperiencePrivacyUtils.getHostUrl()+ CloudBuyBrowserActivity.CLOUD_BUY_BUY_PAGE )
            // This flag brings an existing instance of this activity to the front instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return intent
        }

        /**
         * Works like the one-argument form, but page is appended to the host URL unchanged, so it
         * must be a relative path that includes any query.
         */
        fun createIntent(context: Context?, deviceInfo: AKDeviceInfo?, page: String): Intent {
            val intent = Intent(context, CloudBuyBrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_DEVICE_INFO, deviceInfo)
            intent.putExtra(INTENT_KEY_SHOW_TITLE, false)
            intent.putExtra(INTENT_KEY_WEB_URL, ExperiencePrivacyUtils.getHostUrl() + page )
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return intent
        }
    }

    private var deviceInfo: AKDeviceInfo? = null
    private var cloudByJsMapping : CloudByJsMapping? = null
    /**
     * Creates a new mapping on each call and keeps the latest one, so lifecycle events go to it.
     */
    override fun getBaseJsMapping(): BaseJsMapping? {
        cloudByJsMapping = CloudByJsMapping(deviceInfo)
        return cloudByJsMapping
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate so that deviceInfo is already set if the base class
        // builds the mapping during its own onCreate.
        deviceInfo = intent.getParcelableExtra(INTENT_KEY_DEVICE_INFO)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        val lifeJson = JSONObject()
        lifeJson.put("lifeState", "onPause")
        // Sends {"lifeState":"onPause"} to the page's JS onPause, and does nothing while the
        // mapping is null.
        cloudByJsMapping?.executeJsFunction("onPause", lifeJson.toString())
    }

    override fun onRestart() {
        super.onRestart()
        AKLogUtil.akLogD("CloudBuyBrowserActivity", "onRestart")
    }

    override fun onResume() {
        super.onResume()
        val lifeJson = JSONObject()
        lifeJson.put("lifeState", "onResume")
        cloudByJsMapping?.executeJsFunction("onResume", lifeJson.toString())
    }
}
