/*
 * Collects the WiFi name and password for AP-mode device activation and passes them to the
 * activator page. initData reads the navigation arguments, loads saved passwords keyed by SSID
 * from a DataStore in the background, and registers a WiFi scan listener. onResume asks the user
 * to turn on WiFi and location, then starts monitoring, and onPause stops it. Each scan list goes
 * through filterWifi and updateWifiInfo, which fill the SSID field and any remembered password.
 * performActivator checks the input, stores the password under its SSID, copies the WiFi details
 * into the AP config, and navigates using the same argument keys it received.
 */
package com.zalnolio.device.presentation.page.configwifi

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.PreferencesKeys
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.helper.PermissionHelper
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.base.presentation.nav.NavManager
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.device.R
import com.zalnolio.device.databinding.FragmentConfigWifiBinding
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.AKWifiInfo
import com.zenmerel.link.wifi.BaseWifiManager
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import kotlinx.coroutines.flow.first
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import wifi.WifiItem
import wifi.WifiManagerFactory
import wifi.WifiSettingLauncher

/**
 * ConfigWifiFragment is a fragment for configuring WIFI devices.
 */
class ConfigWifiFragment : BaseBindingFragment<FragmentConfigWifiBinding>(R.layout.fragment_config_wifi) {

    companion object {

        /**
         * Log tag.
         */
        const val TAG = "ConfigWifiPage"
    }

    /**
     * WiFi info
     */
    private val mWifiInfo: AKWifiInfo by lazy {
        // Scans fill ssid, bssid and is5Ghz here. The password is set only in performActivator.
        AKWifiInfo()
    }

    /**
     * Whether the page was opened from the add-device page.
     */
    private var fromAddDeviceFragment: Boolean? = false

    /**
     * AP activation config passed in from the previous page.
     */
    private var mApConfig: AKApActivatorConfig? = null

    /**
     * Product info, passed on to the next page.
     */
    private var productInfo: DeviceProductInfo? = null

    /**
     * Product guide config list as JSON, passed on to the next page.
     */
    private var mConfigListJson: String? = null
    private val navManager: NavManager by inject()
    /**
     * Replaced as a whole by the background load in initData, so it may still be empty when the
     * first scan result arrives. performActivator adds to it and saves the whole map.
     */
    private var wifiInfoMap = mutableMapOf<String, String>() // saved passwords by SSID
    /**
     * Created in initData. Monitoring is started in onResume and stopped in onPause.
     */
    private var mWifiManager: BaseWifiManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {

        // This is null when there are no arguments, which is why performActivator falls back with
        // ?: false when passing it on.
        fromAddDeviceFragment = arguments?.getBoolean("ap_intent_add_device_fragment")
        mApConfig = arguments?.getParcelable("ap_activator_config")
        productInfo = arguments?.getParcelable("ap_product_info")
        mConfigListJson = arguments?.getString("product_guide_config_list")
        // first() reads one snapshot of the preferences. If the key is missing, the value becomes
        // "", which leaves the map unchanged.
        AKGlobalCoroutine.runOnIO {
            val wifiData =
                AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data.first()[PreferencesKeys.stringKey(
                    "wifi_map")]
                    ?: ""
            AKLogUtil.akLogI(TAG, "wifiData----: ${wifiData.length} chars")
            if (wifiData.isNotEmpty()) {
                // The map is replaced, not merged. Malformed JSON gives an empty map.
                wifiInfoMap = convertStringToMap(wifiData)
            }
        }
        AKLogUtil.akLogI(TAG, "mApConfig: $mApConfig")
        mWifiManager = WifiManagerFactory.createFastRole(GlobalApp.getAppContext())
        mWifiManager?.setOnWifiChangeListener {
            AKLogUtil.akLogI(TAG, "WifiManager onWifiChanged: ${it}")
            // Each scan list updates the SSID and password fields through filterWifi.
            filterWifi(it)
        }

    }

    /**
     * Validate location permissions.
     */
    private fun checkLocationPermission() {
        // The dialog appears when the device has GPS hardware that is switched off, or when either
        // the fine or the coarse location permission is not granted. For example, GPS on with only
        // coarse granted still shows it.
        if ((PermissionHelper.hasGPSDevice(GlobalApp.getAppContext()) && !PermissionHelper.isGpsEnabled(
                GlobalApp.getAppContext()))
            || ContextCompat.checkSelfPermission(
                GlobalApp.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                GlobalApp.getAppContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            BaseActivity.getMainActivity(this).showCommonDialog(
                string.imi_tips,
                string.imi_location_permission,
                GlobalApp.getString(string.imi_cancel),
                GlobalApp.getString(string.imi_go_to_setting),
                object : BottomCommonTextDialog.IBottomClickListener {
                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        // The same GPS test picks the target screen. If GPS is off, it opens the
                        // location source settings; otherwise it opens this app's details page so
                        // permissions can be granted.
                        if (PermissionHelper.hasGPSDevice(GlobalApp.getAppContext())
                            && !PermissionHelper.isGpsEnabled(GlobalApp.getAppContext())) {
                            val locationIntent =
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivity(locationIntent)
                        } else {
                            // Builds a "package:" URI from this app's package name, which the app
                            // details settings screen uses to find the app.
                            val uri = Uri.fromParts(
                                "package",
                                GlobalApp.getAppContext().packageName,
                                null
                            )
                            val localIntent = Intent()
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            localIntent.setData(uri)
                            startActivity(localIntent)
                        }
                    }
                }
            )
        }
    }

    /**
     * Takes the connected WiFi from the scan list; stops at a connected 5GHz one once a WiFi was taken.
     */
    private fun filterWifi(it: List<WifiItem>) {
        // Example: with [A connected 2.4GHz, B connected 5GHz], A is taken and B returns early, so
        // A stays. With [B 5GHz, A 2.4GHz], B is taken and then A overwrites it.
        var hasGetWifi = false
        for (item in it) {
            if (item.isConnected()) {
                if (hasGetWifi && item.is5Ghz()) {
                    return
                }
                mWifiInfo.ssid = item.name()
                mWifiInfo.bssid = item.bssid()
                mWifiInfo.is5Ghz = item.is5Ghz()
                // The tip is shown only while the chosen network is 5GHz and hidden otherwise.
                if (mWifiInfo.is5Ghz) {
                    b.tvWifiTips.visibility = View.VISIBLE
                } else {
                    b.tvWifiTips.visibility = View.GONE
                }
                updateWifiInfo(item.name())
                hasGetWifi = true
            }
        }
    }


    override fun initListener() {
        b.tvActivator.setOnThrottleClick {
            performActivator()
        }
        b.tvSelectWifi.setOnThrottleClick {
            WifiSettingLauncher.openWifiSettings(BaseActivity.getMainActivity(this@ConfigWifiFragment))
        }
    }

    /**
     * Saves the WiFi credentials and navigates to the activator page.
     */
    private fun performActivator() {
        // If no scan supplied a connected SSID, the SSID typed in the field is used instead,
        // trimmed. An empty field stops the flow with a toast.
        if (null == mWifiInfo.ssid || mWifiInfo.ssid!!.isEmpty()) {
            if (b.etWifi.text.toString().isEmpty()) {
                ToastUtil.shortToast(string.imi_connect_wifi_first)
                return
            }
            mWifiInfo.ssid = b.etWifi.text.toString().trim()
        }
        if (b.etWifiPassword.text.toString().isEmpty()) {
            ToastUtil.shortToast(string.imi_set_wifi_password_first)
            return
        }
        // The key is the trimmed text of the field, not mWifiInfo.ssid. Saving the same SSID again
        // overwrites the earlier password.
        wifiInfoMap[b.etWifi.text.toString().trim()] = b.etWifiPassword.text.toString().trim()

        AKGlobalCoroutine.runOnIO {
            // The save runs on IO without waiting, so navigation goes ahead before the write
            // finishes.
            AKDataStoreUtil.saveAsyncData("wifi_map", wifiInfoMap)
        }

        mWifiInfo.password = b.etWifiPassword.text.toString().trim()
        AKLogUtil.akLogI(TAG, "wifiInfo: ${mWifiInfo}")
        val bundle = Bundle()
        val toMakePair = R.id.configWifiFragment_to_activatorFragment
        // Without an AP config argument, the bundle gets no "ap_activator_config", so the entered
        // WiFi details are not forwarded.
        val wifiConfigParcelize: AKApActivatorConfig? = mApConfig
        if (null != wifiConfigParcelize) {

            // A fresh AKWifiInfo is built so the forwarded config does not share this fragment's
            // mutable instance.
            wifiConfigParcelize.wifiInfo = with(AKWifiInfo()) {
                this.ssid = mWifiInfo.ssid
                this.password = mWifiInfo.password
                this.bssid = mWifiInfo.bssid
                this.is5Ghz = mWifiInfo.is5Ghz
                return@with this
            }
            bundle.putParcelable("ap_activator_config", wifiConfigParcelize)
        }
        bundle.putParcelable("ap_product_info", productInfo)
        bundle.putBoolean("ap_intent_add_device_fragment", fromAddDeviceFragment ?: false)
        // The guide config list is forwarded only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(mConfigListJson)) {
            bundle.putString("product_guide_config_list", mConfigListJson)
        }
        navigationTo(toMakePair, bundle)
    }


    override fun initView() {
        super.initView()
        // The page title is hidden whenever the view is set up.
        BaseActivity.getMainActivity(this).hidePageTitle()
    }

    /**
     * Update WIFI info
     */
    private fun updateWifiInfo(ssid: String?) {
        // Example: the field holds "Home"/"abc" and the saved password for "Home" is "abc", so it
        // returns at the next check. If the user typed "xyz" for the same SSID, the password is
        // kept and only the SSID is set again. A new SSID always replaces the password, and
        // setText(null) clears it when nothing is saved.
        if (ssid.isNullOrEmpty()) return
        val oldSsid = b.etWifi.text.toString()
        val oldPwd = b.etWifiPassword.text.toString()
        val pwd = wifiInfoMap[ssid]
        if (ssid == oldSsid && oldPwd == pwd) return // not changed
        if (ssid != oldSsid || TextUtils.isEmpty(oldPwd)) {
            b.etWifiPassword.setText(pwd)
        }
        b.etWifi.setText(ssid)
    }

    /**
     * Every value is turned into text with toString(), so non-string JSON values are kept as their
     * text form. A parse failure is printed and yields an empty map.
     */
    private fun convertStringToMap(jsonString: String): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        try {
            val jsonObject = JSONObject(jsonString)
            jsonObject.keys().forEach { key ->
                val value = jsonObject.get(key).toString()
                map[key] = value
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return map
    }

    override fun onResume() {
        super.onResume()
        mWifiManager?.let {
            // When WiFi is off, a dialog offers the WiFi settings. The location check below still
            // runs, so both dialogs can be requested on the same resume.
            if (!it.isWifiEnabled()) {
                BaseActivity.getMainActivity(this).showCommonDialog(
                    string.imi_connect_wifi_first,
                    string.imi_open_wifi_tips,
                    GlobalApp.getString(string.imi_cancel),
                    GlobalApp.getString(string.imi_go_to_setting),
                    object : BottomCommonTextDialog.IBottomClickListener {
                        override fun onPositiveClick() {
                            super.onPositiveClick()
                            WifiSettingLauncher.openWifiSettings(BaseActivity.getMainActivity(this@ConfigWifiFragment))
                        }
                    }
                )
            }
        }
        checkLocationPermission()
        // Monitoring starts only after the prompts are queued. The scan results then drive
        // filterWifi.
        mWifiManager?.startMonitor()
    }

    override fun onPause() {
        // Monitoring stops before super.onPause, so no scan callbacks touch the binding while the
        // page is paused.
        mWifiManager?.stopMonitor()
        super.onPause()
    }
}
