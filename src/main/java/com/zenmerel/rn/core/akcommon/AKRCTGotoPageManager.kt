/*
 * Exposes native page navigation to React Native. Most methods log their arguments, check that
 * there is a current activity, and hand that activity plus the arguments to AKRn.rnModuleRouter.
 * The enter and exit methods work differently: they need an IPluginRNBaseActivity, copy fields
 * parsed from a JSON string into its exBundle, and pass its rnBundle and exBundle to AKRn's plugin
 * lifecycle hooks. AKRn.rnModuleRouter is dereferenced with !!, so it must be assigned before any
 * routing call. The companion's reactContext is static state shared across module instances.
 */
package com.zenmerel.rn.core.akcommon

import android.os.Bundle
import android.text.TextUtils
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.AKRn
import com.zenmerel.rn.core.protocol.IPluginRNBaseActivity
import com.zenmerel.rn.core.updatekit.RNUpdateObject
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import org.json.JSONException
import org.json.JSONObject
import wifi.WifiSettingLauncher

class AKRCTGotoPageManager(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val MODULE_NAME = "AKRCTGotoPageManager"
        /**
         * Key names that are read from the JSON argument and written into exBundle under the same
         * names.
         */
        const val SCENE_TAG: String = "scene"
        const val WITH_DATA_TO_RN_EX_DATA: String = "exData"

        /**
         * Static, so it outlives any one module instance. In this class it is only written, by
         * startLoginPage, and never cleared.
         */
        var reactContext: ReactContext? = null
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * 页面跳转权限检测
     */
    private fun routerCheck(): Boolean {
        // 当前activity为空时跳转必定失败
        if (currentActivity == null) {
            // Each routing method returns at once when this is false, so a call made with no
            // current activity is dropped, leaving only this log line.
            AKLogUtil.akLogE(MODULE_NAME, "routerCheck check failed: currentActivity == null")
            return false
        }
        return true
    }

    /**
     * 进入插件页面完成
     */
    @ReactMethod
    fun enterFinish() {
        AKLogUtil.akLogI(MODULE_NAME, "enterFinish()")
        // Logs the elapsed milliseconds since RNUpdateObject.startReq. For example, startReq 1000
        // and a current time of 4200 logs 3200.
        AKLogUtil.akLogI(
            MODULE_NAME,
            "RNUpdateObject进入插件耗时: " + (System.currentTimeMillis() - RNUpdateObject.startReq)
        )
        // Passes null for both bundles, unlike enterFinishWithData, which passes the activity's
        // own bundles.
        AKRn.onPluginOnCreate(null, null)

    }

    @ReactMethod
    fun enterFinishWithData(readableMap: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "enterFinishWithData readableMap: $readableMap")
        // Read once into a local so that the type check and the later use refer to the same
        // activity.
        val currentActivity = currentActivity
        // For any other activity type the call does nothing, not even the AKRn hook, and logs
        // nothing beyond the line above.
        if (currentActivity is IPluginRNBaseActivity) {
            val activityLifeCircleRouter =
                currentActivity as IPluginRNBaseActivity?
            // 新的页面参数写到这个exBundle里
            val rnBundle = activityLifeCircleRouter!!.rnBundle
            val exBundle = activityLifeCircleRouter.exBundle
            // Null or empty input skips parsing, and the activity's bundles go to AKRn as they
            // are.
            if (!TextUtils.isEmpty(readableMap)) {
                var jsonObject: JSONObject? = null
                try {
                    jsonObject = JSONObject(readableMap)
                } catch (e: JSONException) {
                    // Malformed JSON is rethrown as an unchecked exception, so onPluginOnCreate
                    // below is not reached.
                    throw RuntimeException(e)
                }
                // Only exData is copied here. For example, {"exData":"a"} stores "a" under exData
                // in exBundle, replacing any value already under that key.
                val exData: String? = AKJsonUtils.parseJsonValue(jsonObject, WITH_DATA_TO_RN_EX_DATA)
                // exBundle must be non-null whenever the input string is non-empty.
                exBundle!!.putString(WITH_DATA_TO_RN_EX_DATA, exData)
            }
            AKRn.onPluginOnCreate(rnBundle, exBundle)
        }
    }

    /**
     * 退出插件页面
     */
    @ReactMethod
    fun exit() {
        AKLogUtil.akLogI(MODULE_NAME, "exit()")

        // Finishes whatever activity is current, plugin or not, and does nothing when there is
        // none.
        if (currentActivity != null) {
            currentActivity!!.finish()
        }
    }

    /**
     * 退出RN页面, scene和exData下传到exBundle
     */
    @ReactMethod
    fun exitWithData(readableMap: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "exitWithData readableMap: $readableMap")
        val currentActivity = currentActivity
        if (currentActivity is IPluginRNBaseActivity) {
            val activityLifeCircleRouter =
                currentActivity as IPluginRNBaseActivity?
            // 新的页面参数写到这个exBundle里
            val rnBundle = activityLifeCircleRouter!!.rnBundle
            val exBundle = activityLifeCircleRouter.exBundle
            if (!TextUtils.isEmpty(readableMap)) {
                var jsonObject: JSONObject? = null
                try {
                    jsonObject = JSONObject(readableMap)
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
                // Unlike enterFinishWithData, both scene and exData are copied into exBundle.
                val scene: String? = AKJsonUtils.parseJsonValue(jsonObject, SCENE_TAG)
                val exData: String? =
                    AKJsonUtils.parseJsonValue(jsonObject, WITH_DATA_TO_RN_EX_DATA)
                exBundle!!.putString(SCENE_TAG, scene)
                exBundle.putString(WITH_DATA_TO_RN_EX_DATA, exData)
            }
            // Only reached for an IPluginRNBaseActivity. This method hands the bundles to AKRn but
            // does not finish the activity itself.
            AKRn.onPluginDestroyed(rnBundle, exBundle)
        }
    }

    /**
     * 打开相册页
     */
    @ReactMethod
    fun startAlbumPage(customDirName: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "startAlbumPage customDirName: $customDirName")
        // routerCheck runs before the router is touched, so a missing activity returns quietly.
        // AKRn.rnModuleRouter must still be set by this point.
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!.startAlbumPage(currentActivity, customDirName)
    }

    /**
     * 跳转到绑定结果页
     */
    @ReactMethod
    fun startBindResultActivity(iotId: String) {
        AKLogUtil.akLogI(MODULE_NAME, "startBindResultActivity iotId: $iotId")
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!.startBindResultActivity(currentActivity, iotId)
    }

    @ReactMethod
    fun startCloudBuyPage(iotId: String) {
        AKLogUtil.akLogI(MODULE_NAME, "starCloudBuyPage iotId: $iotId")
        if (!routerCheck()) return

        // The JS method startCloudBuyPage maps to the router's starCloudBuyPage.
        AKRn.rnModuleRouter!!.starCloudBuyPage(currentActivity, iotId)
    }

    /**
     * 打开云存储回放
     */
    @ReactMethod
    fun startCloudStoragePage(startTime: String?, endTime: String?) {
        AKLogUtil.akLogI(
            MODULE_NAME,
            "startCloudStoragePage startTime: $startTime endTime: $endTime"
        )
        if (!routerCheck()) return
        // startTime and endTime are forwarded as strings, nullable and unparsed. Any format
        // checking is left to the router.
        AKRn.rnModuleRouter!!.startCloudStoragePage(currentActivity, startTime, endTime)
    }

    /**
     * 跳转到配网页
     */
    @ReactMethod
    fun startConfigWifiActivity(iotId: String) {
        AKLogUtil.akLogI(MODULE_NAME, "startConfigWifiActivity iotId: $iotId")
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!.startConfigWifiActivity(currentActivity, iotId)
    }

    /**
     * 跳转首页
     */
    @ReactMethod
    fun startHomePage() {
        AKLogUtil.akLogI(MODULE_NAME, "startHomePage")
        if (!routerCheck()) return
        // The JS name startHomePage maps to the router's starHomePage.
        AKRn.rnModuleRouter!!.starHomePage(currentActivity)
    }

    /**
     * 打开首页带首页内容块
     */
    @ReactMethod
    fun startHomePageTab(index: Int) {
        AKLogUtil.akLogI(MODULE_NAME, "startHomePageTab index: $index")
        if (!routerCheck()) return
        // The tab index is forwarded as given, with no range check in this class.
        AKRn.rnModuleRouter!!.startHomePageTab(currentActivity, index)
    }

    /**
     * 跳转登录页
     */
    @ReactMethod
    fun startLoginPage() {
        AKLogUtil.akLogI(MODULE_NAME, "startLoginPage")
        if (!routerCheck()) return
        // 记录当前的 reactContext
        reactContext = getReactApplicationContext()
        AKRn.rnModuleRouter!!.startLoginPage(currentActivity)
    }

    /**
     * 直接播放Native播放器
     */
    @ReactMethod
    @Throws(InterruptedException::class)
    fun startNativeCameraPlayerPage(iotId: String) {
        AKLogUtil.akLogI(MODULE_NAME, "startNativeCameraPlayerPage iotId: " + iotId)
        if (!routerCheck()) return
        // The JS name startNativeCameraPlayerPage maps to the router's starNativeCameraPlayerPage.
        AKRn.rnModuleRouter!!.starNativeCameraPlayerPage(currentActivity, iotId)
    }

    /**
     * 设备设置页
     */
    @ReactMethod
    fun startNativeCommSettingPage(iotId: String, config: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "startNativeCommSettingPage iotId: " + iotId)
        if (!routerCheck()) return
        // config is passed through as a raw, nullable string and is not parsed here.
        AKRn.rnModuleRouter!!
            .starNativeCommSettingPage(currentActivity, iotId, config)
    }

    /**
     * 打开设备分享列表页
     */
    @ReactMethod
    fun startNativeCommShareDeviceListPage(iotId: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "starNativeCommShareDeviceListPage iotId: " + iotId)
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!
            .starNativeCommShareDeviceListPage(currentActivity, iotId)
    }

    /**
     * 打开到设备native
     */
    @ReactMethod
    fun startNativeDevPageWithRouter(iotId: String, url: String?) {
        AKLogUtil.akLogI(
            MODULE_NAME,
            "startNativeDevPageWithRouter iotId: " + iotId + " url: " + url
        )
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!.startNativeDevPageWithRouter(currentActivity, iotId, url)
    }

    /**
     * 打开反馈页面
     */
    @ReactMethod
    fun startNativeFeedbackPage(iotId: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "starNativeFeedbackPage iotId: $iotId")
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!.starNativeFeedbackPage(currentActivity, iotId)
    }

    @ReactMethod
    fun startNativeFileManagerSettingPage(iotId: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "starNativeFileManagerSettingPage iotId: $iotId")
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!.starNativeFileManagerSettingPage(currentActivity, iotId)
    }

    /**
     * 通过类路有跳转
     */
    @ReactMethod
    fun startNativePageWithRouter(url: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "startNativeDevPageWithRouter url: $url")
        if (!routerCheck()) return
        val bundle = Bundle()
    }

    /**
     * 通过类路径和map进行跳转
     */
    @ReactMethod
    fun startNativePageWithRouterCommon(iotId: String, url: String?, readableMap: ReadableMap?) {
        // readableMap appears in the log through its string form and is passed to the router as
        // the bridge's ReadableMap, without conversion.
        AKLogUtil.akLogI(
            MODULE_NAME,
            "startNativePageWithRouterCommon iotId: " + iotId + " url: " + url + " readableMap: " + readableMap
        )
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!
            .startNativePageWithRouterCommon(currentActivity, iotId, url, readableMap)
    }

    /**
     * 打开sd卡设置页面
     */
    @ReactMethod
    fun startNativeSDCardSettingPage(iotId: String?) {
        AKLogUtil.akLogI(MODULE_NAME, "starNativeSDCardSettingPage iotId: " + iotId)
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!.starNativeSDCardSettingPage(currentActivity, iotId)
    }

    /**
     * 进入OTA页面
     */
    @ReactMethod
    fun startOtaPage(iotId: String) {
        AKLogUtil.akLogI(MODULE_NAME, "startOtaPage iotId: " + iotId)
        if (!routerCheck()) return
        AKRn.rnModuleRouter!!.startOtaPage(currentActivity, iotId)
    }

    /**
     * 开启扫一扫页面
     */
    @ReactMethod
    fun startQrScanPage(parentId: String?, parentModel: String?) {
        AKLogUtil.akLogI(
            MODULE_NAME,
            "startQrScanPage parentId: $parentId parentModel: $parentModel"
        )
        if (!routerCheck()) return
        // parentId and parentModel may both be null and are passed through unchanged.
        AKRn.rnModuleRouter!!.startQrScanPage(currentActivity, parentId, parentModel)
    }

    /**
     * 通过类路有跳转
     */
    @ReactMethod
    fun startRnDevicePage(
        iotId: String,
        plugPageStr: String?,
        extraInfoJson: String?
    ) {
        AKLogUtil.akLogI(
            MODULE_NAME,
            "startRnDevicePage iotId: " + iotId + " plugPageStr: " + plugPageStr + " extraInfoJson: " + extraInfoJson
        )
        if (!routerCheck()) return
        // plugPageStr and extraInfoJson reach the router as raw strings, and nothing here parses
        // them.
        AKRn.rnModuleRouter!!
            .startRnDevicePage(currentActivity, iotId, plugPageStr, extraInfoJson)
    }

    @ReactMethod
    fun startSleepTimerPage(iotId: String) {
        AKLogUtil.akLogI(MODULE_NAME, "startSleepTimerPage iotId: " + iotId)
        if (!routerCheck()) return
        // Same pattern as the other page methods: after the activity check, iotId goes straight to
        // the router.
        AKRn.rnModuleRouter!!.startSleepTimerPage(currentActivity, iotId)
    }

    /**
     *  跳转WiFi设置页面
     */
    @ReactMethod
    fun startWIFISettingPage() {
        AKLogUtil.akLogI(MODULE_NAME, "startWIFISettingPage")
        if (!routerCheck()) return
        // Calls WifiSettingLauncher directly instead of the router, so this is the only routing
        // method here that does not need AKRn.rnModuleRouter.
        WifiSettingLauncher.openWifiSettings(currentActivity)
    }
}
