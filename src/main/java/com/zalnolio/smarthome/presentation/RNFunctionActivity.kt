/*
 * Hosts a navigation graph in one activity and opens it at the page named by the "fragmentLabel"
 * intent extra, building deep-link URIs from the "iotId" extra and device data from
 * DeviceManagerHelper. onCreate reads the extras, and then initBottomNavigation finds the
 * NavHostFragment, registers the activity as destination listener and navigates. Each destination
 * change stores currentPageLabel and resets the title bar. performBack compares that label with
 * fragmentLabel to choose between finishing and navigating up. Title-bar clicks and back presses
 * reach the current BaseFragment first, and the "qrScanPage" label starts a scanner whose result
 * comes back through navigation().
 */
package com.zalnolio.smarthome.presentation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseFragment
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.ToolbarUtils
import com.zalnolio.device.presentation.page.qr.ArgusCaptureActivity
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.res.R.color
import com.zalnolio.res.R.drawable
import com.zalnolio.smarthome.R
import com.zalnolio.str.R.string
import com.zenmerel.common.ext.toMap
import com.zenmerel.core.iot.model.AKWifiInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.model.AKApActivatorConfig

class RNFunctionActivity :
    BaseActivity(R.layout.activity_rv_function),
    NavController.OnDestinationChangedListener {
    companion object {
        const val TAG = "RNFunctionActivity"
    }

    /**
     * Assigned only in initBottomNavigation, so navigation() or performBack running before
     * onCreate finishes would throw UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /**
     * 是否沉浸式页头
     */
    override fun isTitleBarImmersive(): Boolean {
        return false
    }

    /**
     * Label of the page that counts as this activity's first page; performBack finishes the
     * activity when the current page has this label.
     */
    private var fragmentLabel: String? = null
    private var iotid: String? = null
    private var params: Map<String, Any>? = null
    /**
     * Set from each destination's label in onDestinationChanged, and null until the first
     * destination is reported.
     */
    private var currentPageLabel: String? = null

    /**
     * 启动二维码扫描
     */
    private val qrScanForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        //  返回 resultcode 为 1 时处理扫码结果
        if (result.resultCode == 1) {
            //  接收扫码的数据
            val scanResult = result.data?.extras?.getString("result_data")
            // The scanned string is logged in full before parsing.
            AKLogUtil.akLogI(TAG, "qrScanForResult result data: $scanResult")
            if (!scanResult.isNullOrEmpty()) {
                // Keys "O", "p" and "m" of the parsed map are read as bssid, productId and mac,
                // and a missing key yields null.
                val scanParams = scanResult.toMap()
                AKLogUtil.akLogD(TAG, "qrScanForResult params: $scanParams")
                val bssid = scanParams["O"]
                val productId = scanParams["p"]
                // The first config argument below is 0 when both bssid and mac are non-empty, else
                // 1. For example, a code with O and m but no p gives 0, and a code with only p
                // gives 1.
                val mac = scanParams["m"]
                // 跳转设备配网页面
                navigation(NavLab.DEVICE, bundleOf("ap_activator_config" to AKApActivatorConfig(
                    if (!TextUtils.isEmpty(bssid) && !TextUtils.isEmpty(mac)) 0 else 1,
                    deviceInfo = AKDeviceInfo().apply {
                        this.productId = productId
                        this.mac = mac
                    },
                    wifiInfo = AKWifiInfo().apply { this.bssid = bssid }
                )).apply {
                    // The "home_qr" flag is added to the same bundle that carries the parcelled
                    // config.
                    putBoolean("home_qr", true)
                })
                // The guide is the first page this activity opened: back on it ends the activity.
                fragmentLabel = currentPageLabel
            } else {
                // An empty result with result code 1 only shows a toast, and the activity stays
                // open on its current page.
                ToastUtil.shortToast(string.imi_qr_code_failed)
            }
        } else {
            // Closed without a code: no page was opened, so the activity ends.
            finish()
        }
    }

    override fun initListener() {
        super.initListener()
        // Enabled from the start, so every back press goes to performBack instead of the default
        // finish.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                performBack()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ToolbarUtils.setStatusBar(this, false, true)
        ToolbarUtils.setStatusTextColor(true, this)
        super.onCreate(savedInstanceState)
        setTitleLeftIcon(drawable.ic_imi_back)

        // The extras must be read before initBottomNavigation, because its when branch and URIs
        // depend on them.
        iotid = intent.getStringExtra("iotId")
        fragmentLabel = intent.getStringExtra("fragmentLabel")
        @Suppress("UNCHECKED_CAST")
        params = intent.getParcelableExtra<Parcelable>("params") as Map<String, Any>?
        initBottomNavigation()
    }

    /**
     * NavHostFragment marks the shown destination as its child manager's primary navigation
     * fragment. The result is null when that fragment is missing or is not a BaseFragment.
     */
    private fun getCurrentFragment(): BaseFragment? {
        var currentNavigationFragment: BaseFragment? = null
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navFragment)
        val currentNavigation = navHostFragment?.childFragmentManager?.primaryNavigationFragment
        if (currentNavigation != null && currentNavigation is BaseFragment) {
            currentNavigationFragment = currentNavigation
        }
        return currentNavigationFragment
    }

    private var navHostFragment: FragmentContainerView? = null
    private fun initBottomNavigation() {
        navHostFragment = findViewById(R.id.navFragment)
        // The !! throws if the layout has no navFragment container.
        navController = navHostFragment?.getFragment<NavHostFragment>()!!.navController
        // NavController calls a new listener at once for its current destination, so
        // currentPageLabel holds the start destination's label before any deep link below.
        navController.addOnDestinationChangedListener(this)

        // A null or unmatched label navigates nowhere, and the graph stays on its start
        // destination.
        when (fragmentLabel) {
            "AddDeviceGuideFragment" -> {
                val device = iotid?.let { DeviceManagerHelper.getDev(it) }
                // Navigation happens only when the device is known and has a productId; otherwise
                // the start destination stays.
                device?.productId?.let { productId ->
                    navController.navigate(
                        NavDeepLinkRequest.Builder.fromUri("android-app://navigation/addDeviceGuideFragment?productId=$productId"
                            .toUri()).build()
                    )
                }
            }

            "HelpAndFeedbackFragment" -> {
                navController.navigate(
                    NavDeepLinkRequest.Builder.fromUri("android-app://navigation/helpAndFeedbackFragment".toUri())
                        .build()
                )
            }

            "ProblemFeedbackFragment" -> {
                // Only problemModel is URI-encoded (a space becomes %20); iotId is appended as it
                // is.
                val url =
                    ("android-app://navigation/problemFeedbackFragment?iotId=" + iotid + "&problemType=1" +
                            "&problemModel=" + Uri.encode(GlobalApp.getString(string.imi_problem_device_feedback)))
                navController.navigate(NavDeepLinkRequest.Builder.fromUri(url.toUri()).build())
            }

            "CommonProblemFragment" -> {
                val dev = DeviceManagerHelper.getDev(iotid)
                val url = ("android-app://navigation/commonProblemFragment?problemType=1&problemName=" +
                        Uri.encode(dev?.productName) + "&problemModel=" + Uri.encode(GlobalApp.getString(string.imi_problem_device_feedback)) +
                        "&iotId=" + iotid + "&urlModel=SBBD")
                navController.navigate(NavDeepLinkRequest.Builder.fromUri(url.toUri()).build())
            }

            "CheckUpdateFragment" -> {
                val url = "android-app://navigation/checkUpdateFragment"
                navController.navigate(NavDeepLinkRequest.Builder.fromUri(url.toUri()).build())
            }

            "qrScanPage" -> {
                // This label has no fragment. It opens the scanner, and the result continues in
                // qrScanForResult: a device code opens the pairing guide as the first page, and a
                // scan closed without a code ends the activity.
                val intent = ArgusCaptureActivity.createIntent(this, null)
                qrScanForResult.launch(intent)
            }

            "ShareDeviceDetailFragment" -> {
                navController.navigate(
                    NavDeepLinkRequest.Builder.fromUri("android-app://navigation/shareDeviceDetailFragment?iotId=$iotid".toUri())
                        .build()
                )
            }
        }
    }

    /**
     * Called from qrScanForResult with the pairing config bundle.
     */
    override fun navigation(navLab: NavLab, bundle: Bundle?) {
        // DEVICE (the scan result) opens the device pairing guide of this graph; other labs do
        // nothing here, as in BaseActivity.
        if (navLab == NavLab.DEVICE) navController.navigate(com.zalnolio.device.R.id.deviceNavGraph, bundle)
    }

    /**
     * 页头右侧图标点击
     */
    override fun performPageIvRightClick() {
        // The base handler runs before the current fragment gets the click.
        super.performPageIvRightClick()
        getCurrentFragment()?.performPageIvRightClick()
    }

    override fun performPageTvRightClick() {
        super.performPageTvRightClick()
        // The text click reaches the fragment through performRightTvClick.
        getCurrentFragment()?.performRightTvClick()
    }

    override fun performBack() {
        // fragmentLabel names the activity's first page (the page it was opened at, or the guide a
        // scan opened), so back there closes the activity. The fragment still gets the first
        // chance to consume back in both branches.
        if (currentPageLabel == fragmentLabel) {
            getCurrentFragment()?.let {
                if (it.performBack()) {
                    return
                }
            }
            finish()
        } else {
            getCurrentFragment()?.let {
                if (it.performBack()) {
                    return
                }
            }
            // navigateUp returns false at the graph's root, and the activity then closes.
            if (!navController.navigateUp()) finish()
        }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // A destination without a label gives the string "null" here.
        currentPageLabel = destination.label.toString()
        // The bar is reset to shown and white on every change, so settings hidden for one page do
        // not carry over to the next.
        showPageTitleBar()
        setPageTitleBackgroundColor(color.white)
        when (destination.label) {
            "HomeFragment", "CloudFragment", "MineFragment" -> {
                hidePageTitleBar()
                hideTitleLeftIcon()
                hidePageIvRight()
                hidePageRightText()
                showBottomNav() // 首页展示底部导航
            }

            "AccountFragment", "PasswordLoginFragment" -> {
                hideTitleLeftIcon()
                hidePageTitle()
                hidePageIvRight()
                hidePageRightText()
                hideBottomNav()
            }

            else -> {
                // Every other page gets a back icon and no title, right icon, right text or bottom
                // navigation.
                setTitleLeftIcon(drawable.ic_imi_back)
                hidePageTitle()
                hidePageIvRight()
                hidePageRightText()
                hideBottomNav()
            }
        }
    }
}
