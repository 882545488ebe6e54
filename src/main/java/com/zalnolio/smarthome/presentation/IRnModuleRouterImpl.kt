/*
 * Routes navigation requests from the React Native layer to native Android screens by implementing
 * IRnModuleRouter. Most routes build an explicit Intent to RNFunctionActivity with
 * FLAG_ACTIVITY_NEW_TASK, put the device id under "iotId" and pick the screen with a
 * "fragmentLabel" extra. The intent is started only when the caller Activity is non-null. The
 * camera player route reads a cached device list from DataStore, parses it with Gson and hands
 * each matching device to gotoDeviceClick, which opens that device's React page through AKRn. A
 * shared instance comes from the nested Holder object.
 */
package com.zalnolio.smarthome.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.NavController
import com.zalnolio.cloud.presentation.page.CloudBuyBrowserActivity
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.AKRn
import com.zenmerel.rn.core.plugin.ReactNativeBaseActivity
import com.zenmerel.rn.core.protocol.IRnModuleRouter
import com.zenmerel.thing.manager.AKThingManager
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class IRnModuleRouterImpl : IRnModuleRouter {
    /**
     * lateinit, so any read before a value is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * The JVM initializes Holder on its first access, so the shared instance is created once, when
     * the companion getter is first called.
     */
    object Holder {
        val instance = IRnModuleRouterImpl()
    }

    companion object {
        const val TAG = "IRnModuleRouterImpl"

        /**
         * Each read goes through Holder, so every caller gets the same object.
         */
        val instance: IRnModuleRouterImpl
            get() = Holder.instance
    }

    /**
     * Builds the start options for the React device page: click mode, the "launcher" entry page,
     * and a nested extra bundle. It then passes them to AKRn.startReactDevicePage together with
     * the device. The activity is forwarded as-is, including null.
     */
    private fun gotoDeviceClick(activity: Activity?, deviceInfo: AKDeviceInfo) {
        AKLogUtil.akLogD(TAG, "gotoDevice deviceInfo : $deviceInfo")

        // The page extra is left empty, but it is still attached under its key.
        val bundle = Bundle()
        val startOptions = Bundle()
        startOptions.putString(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG, "ClickMode")
        startOptions.putString(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG, "launcher")//entrance
        startOptions.putBundle(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA, bundle)
        AKRn.startReactDevicePage(activity, deviceInfo, startOptions)
    }

    override fun starCloudBuyPage(activity: Activity?, did: String?) {
        AKLogUtil.akLogE(TAG, "starCloudBuyPage Not yet implemented")
    }

    override fun starHomePage(activity: Activity?) {
        // Uses the same target and flag as startLoginPage.
        val intent = Intent(activity, ArgusMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(intent)

    }

    /**
     * runBlocking blocks the calling thread until DataStore emits one snapshot and the lookup has
     * finished, so this call returns only after any device page has been started.
     */
    override fun starNativeCameraPlayerPage(
        activity: Activity?,
        did: String?,
    ): Unit = runBlocking {
        // Cached device list JSON; read errors fall back to empty preferences
        val deviceListCacheJson = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
            .data
            .catch { e ->
                if (e is IOException) {
                    // An IOException becomes an empty Preferences emission. The map below then
                    // yields "" and no page is opened. Any other exception is rethrown out of
                    // runBlocking to the caller.
                    Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                    emit(emptyPreferences())
                } else {
                    throw e
                }
            }.map { preferences ->
                preferences[stringPreferencesKey("cache_all_device_list")] ?: ""
            }.first()
        AKLogUtil.akLogI(TAG, "starNativeCameraPlayerPage_DeviceList=====" + deviceListCacheJson)
        // Parsing is skipped when the cache key is missing or the read failed.
        if (deviceListCacheJson.isNotEmpty()) {
            val gson = Gson()
            // The anonymous TypeToken keeps the generic element type, so Gson builds AKDeviceInfo
            // objects rather than generic maps.
            val listType = object : TypeToken<List<AKDeviceInfo>>() {}.type
            val deviceInfoList = gson.fromJson<List<AKDeviceInfo>>(deviceListCacheJson, listType)
            AKLogUtil.akLogI("DeviceUpdateRepositoryImpl", "starNativeCameraPlayerPage_deviceInfoList=====" + deviceInfoList)
            // Every entry whose iotId equals did is opened. For example, with did "A" and cached
            // ids A, B, A, the method makes two launches. A null did opens nothing.
            deviceInfoList.forEach {
                if (did != null) {
                    if (it.iotId == did) {
                        gotoDeviceClick(activity, it)
                    }
                }
            }
        }
    }

    override fun starNativeCommSettingPage(activity: Activity?, did: String?, config: String?) {
        AKLogUtil.akLogE(TAG, "starNativeCommSettingPage Not yet implemented")
    }

    /**
     * Opens the share-device screen for did through the same RNFunctionActivity host used by the
     * other fragment routes.
     */
    override fun starNativeCommShareDeviceListPage(activity: Activity?, did: String?) {
        val intent = Intent(activity, RNFunctionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("iotId", did)
        intent.putExtra("fragmentLabel", "ShareDeviceDetailFragment")
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    override fun starNativeFeedbackPage(activity: Activity?, did: String?) {
        AKLogUtil.akLogE(TAG, "starNativeFeedbackPage Not yet implemented")
    }

    override fun starNativeFileManagerSettingPage(activity: Activity?, did: String?) {
        AKLogUtil.akLogE(TAG, "starNativeFileManagerSettingPage Not yet implemented")
    }

    override fun starNativeSDCardSettingPage(activity: Activity?, did: String?) {
        AKLogUtil.akLogE(TAG, "starNativeSDCardSettingPage Not yet implemented")
    }

    override fun startAlbumPage(activity: Activity?, customDirName: String?) {
        AKLogUtil.akLogE(TAG, "startAlbumPage Not yet implemented")
    }

    override fun startBindResultActivity(activity: Activity?, did: String?) {
        AKLogUtil.akLogE(TAG, "startBindResultActivity Not yet implemented")
    }

    override fun startCloudStoragePage(activity: Activity?, startTime: String?, endTime: String?) {
        AKLogUtil.akLogE(TAG, "startCloudStoragePage Not yet implemented")
    }

    override fun startConfigWifiActivity(activity: Activity?, did: String?) {
        AKLogUtil.akLogE(TAG, "startConfigWifiActivity Not yet implemented")
    }

    override fun startDeviceAliPlugin(activity: Activity?, iotId: String?, productKey: String?) {
        AKLogUtil.akLogE(TAG, "startDeviceAliPlugin Not yet implemented")
    }

    override fun startHomePageTab(activity: Activity?, index: Int) {
        AKLogUtil.akLogE(TAG, "startHomePageTab Not yet implemented")
    }

    override fun startLoginPage(activity: Activity?) {
        val intent = Intent(activity, ArgusMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(intent)
    }

    /**
     * Each check below tests whether url contains a marker. Markers are checked in the order
     * written, and only the first match launches a screen. A null url, or one with no marker,
     * starts nothing.
     */
    override fun startNativeDevPageWithRouter(activity: Activity?, did: String?, url: String?) {
        AKLogUtil.akLogD(TAG, "startNativeDevPageWithRouter did=" + did + "----url=" + url)
        if (url != null) {
            // The upgrade marker maps to CheckUpdateFragment, the same screen startOtaPage opens.
            if (url.contains("toDeviceUpgradePage")) {//设备升级,跳转到原生功能Activity
                val intent = Intent(activity, RNFunctionActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("iotId", did)
                intent.putExtra("fragmentLabel", "CheckUpdateFragment")
                if (activity != null) {
                    activity.startActivity(intent)
                }
            } else if (url.contains("toAddDeviceGuide")) {//添加设备引导
                val intent = Intent(activity, RNFunctionActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("iotId", did)
                intent.putExtra("fragmentLabel", "AddDeviceGuideFragment")
                if (activity != null) {
                    activity.startActivity(intent)
                }
            } else if (url.contains("toProblemFeedback")) {//问题反馈
                val intent = Intent(activity, RNFunctionActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("iotId", did)
                intent.putExtra("fragmentLabel", "ProblemFeedbackFragment")
                if (activity != null) {
                    activity.startActivity(intent)
                }
            } else if (url.contains("toHelpAndFeedbackPage")) {//帮助与反馈
                val intent = Intent(activity, RNFunctionActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("iotId", did)
                intent.putExtra("fragmentLabel", "HelpAndFeedbackFragment")
                if (activity != null) {
                    activity.startActivity(intent)
                }
            } else if (url.contains("toCommonQuestionPage")) {//常见问题
                val intent = Intent(activity, RNFunctionActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("iotId", did)
                intent.putExtra("fragmentLabel", "CommonProblemFragment")
                if (activity != null) {
                    activity.startActivity(intent)
                }
            } else if (url.contains("toCloudBuyBrowserPage")) {//进入在线购买页面
                val device: AKDeviceInfo? = AKThingManager.getDev(did)
                // If no device is returned, no intent is built and nothing starts.
                if (device != null) {
                    val launchIntent: Intent? =
                        CloudBuyBrowserActivity.createIntent(activity, device)
                    if (activity != null) {
                        // launchIntent is typed nullable and is passed to startActivity without a
                        // check.
                        activity.startActivity(launchIntent)
                    }
                }
            }
        }
    }

    override fun startNativePageWithRouterCommon(
        activity: Activity?,
        did: String?,
        url: String?,
        readableMap: ReadableMap?,
    ) {
        AKLogUtil.akLogE(TAG, "startNativePageWithRouterCommon Not yet implemented")
    }

    /**
     * Uses the same extras as the upgrade branch of startNativeDevPageWithRouter, so both routes
     * reach the same screen.
     */
    override fun startOtaPage(activity: Activity?, did: String?) {
        val intent = Intent(activity, RNFunctionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("iotId", did)
        intent.putExtra("fragmentLabel", "CheckUpdateFragment")
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Only the fragment label is put into the intent. No iotId is set, and parentId and
     * parentModel are not added to the intent.
     */
    override fun startQrScanPage(activity: Activity?, parentId: String?, parentModel: String?) {
        val intent = Intent(activity, RNFunctionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("fragmentLabel", "qrScanPage")
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    override fun startRnDevicePage(
        activity: Activity?,
        did: String?,
        plugPageStr: String?,
        extraInfoJson: String?,
    ) {
        AKLogUtil.akLogE(TAG, "startRnDevicePage Not yet implemented")
    }

    override fun startSleepTimerPage(activity: Activity?, did: String?) {
        AKLogUtil.akLogE(TAG, "startSleepTimerPage Not yet implemented")
    }
}
