/*
 * Hosts the app's single-activity shell: a navigation host with a bottom tab bar, a full-screen
 * splash ad overlay and a bottom action bar for selected devices. onCreate pins the language and
 * font scale, wires the NavController and tab bar, then either loads the splash ad or skips it
 * when the launch carries a push payload, and finally dispatches that payload. The ad callbacks,
 * onPause and onResume share the canJumpImmediately flag, so the overlay closes only while the
 * activity is in front. Closing the overlay schedules the ad's release and starts the app update
 * check. Push taps, logout events from FlowBus or a local broadcast, and back presses all end in
 * navigation() or in a call on the current fragment.
 */
package com.zalnolio.smarthome.presentation

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.alipay.sdk.app.EnvUtils
import com.zalnolio.account.presentation.page.login.PasswordLoginFragment
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.navigateSafe
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseFragment
import com.zalnolio.base.presentation.nav.NavManager
import com.zalnolio.base.utils.AppUtil
import com.zalnolio.base.utils.CacheManageUtil
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.ToolbarUtils
import com.zalnolio.cloud.presentation.page.CloudBuyBrowserActivity
import com.zalnolio.cloud.presentation.page.CloudFragment
import com.zalnolio.home.presentation.page.home.HomeFragment
import com.zalnolio.independent.helper.AppUpdateManager
import com.zalnolio.independent.helper.IndependentHelper
import com.zalnolio.independent.helper.LoginIndependentHelper
import com.zalnolio.independent.model.AppUpdateInfo
import com.zalnolio.mine.presentation.page.mine.MineFragment
import com.zalnolio.smarthome.R
import com.zalnolio.smarthome.databinding.ActivityMainBinding
import com.zalnolio.smarthome.push.AKMessageReceiver
import com.zalnolio.smarthome.push.IPushMsgListener
import com.zalnolio.ui.dialog.BottomCommonEditDialog
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.AKHttp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.thing.manager.AKThingManager
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import util.LanguageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.io.IOException
import kotlin.system.exitProcess
import org.koin.android.ext.android.inject
import xyz.adscope.amps.ad.splash.AMPSSplashAd
import xyz.adscope.amps.ad.splash.AMPSSplashLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters
import xyz.adscope.amps.tool.util.AMPSScreenUtil

/**
 * Also serves as the NavController destination listener, which switches the title bar and bottom
 * bar for each page, and as the push click listener registered in initListener.
 */
class ArgusMainActivity : BaseActivity(R.layout.activity_main),
    NavController.OnDestinationChangedListener, IPushMsgListener {
    /**
     * CreateMethod.BIND binds to the view that BaseActivity already inflated from
     * R.layout.activity_main, rather than inflating a second copy.
     */
    private val binding: ActivityMainBinding by viewBinding(CreateMethod.BIND)
    /**
     * Assigned in initBottomNavigation. navigation(), back handling and deep links all read it,
     * and any read before that assignment throws.
     */
    private lateinit var navController: NavController
    private val navManager: NavManager by inject()
    /**
     * Two-step handshake between ad dismissal and visibility. onPause clears it and the first
     * onResume sets it. jumpWhenCanClick closes the overlay only if it is already true; otherwise
     * it sets it, so the next onResume does the close. Example: the ad is clicked and opens
     * another screen, so onPause sets it to false. The ad is dismissed in the background, so it
     * becomes true. On return, onResume sees true and closes the overlay.
     */
    private var canJumpImmediately = false
    private var mSplashAd: AMPSSplashAd? = null
    /**
     * Posted 3000 ms after the overlay closes and removed again in onDestroy. It also clears the
     * reference so later calls see no ad.
     */
    private val splashAdDestroy = Runnable {
        AKLogUtil.akLogI(TAG, "splashAd destroy")
        mSplashAd?.destroy()
        mSplashAd = null
    }

    /**
     * A null configuration is passed through unchanged. Otherwise the system font size setting
     * never scales this activity's text.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // 在此处修改配置，并限制 font scale
        overrideConfiguration?.fontScale = 1.0f
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Covers resources whose configuration still has another scale. It rewrites the shared
     * Resources object in place, so after the first correction later calls find 1.0 and return
     * early.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res.configuration.fontScale != 1.0f) {
            //非默认值 在现有的基础上进行修改覆写
            val newConfig = Configuration(res.configuration)
            newConfig.fontScale = 1.0f
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    override fun isTitleBarImmersive() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Language and status bar style are set before super.onCreate runs the base activity
        // setup.
        ArgusSdk.setLanguage(LanguageUtil.getSystemLanguage())

        //状态栏透明，字体颜色为黑色
        ToolbarUtils.setStatusBar(this, false, true)
        ToolbarUtils.setStatusTextColor(true, this)

        super.onCreate(savedInstanceState)
        AKLogUtil.akLogI(TAG, "onCreate")
        //支付宝沙箱
        if (AKHttp.options.serverEnv == "debug" || AKHttp.options.serverEnv == "pre") {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX) //支付宝沙箱环境
        }
        // A non-null saved state means the system is recreating this activity. Instead of
        // restoring it, the code starts the launcher intent in a fresh task that clears the old
        // one and then kills the process. exitProcess runs even when no launch intent is found, so
        // a recreated instance never continues past this point.
        if (savedInstanceState != null) {
            // 重启进程
            val restartIntent = packageManager.getLaunchIntentForPackage(packageName)
            restartIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            if (restartIntent != null) {
                startActivity(restartIntent)
            }
            exitProcess(0)
        }

        // Order matters here: initBottomNavigation assigns navController, which handPushMsg may
        // use synchronously through navigation().
        initNavManager()

        initBottomNavigation()
        loadAd(intent)
        handPushMsg(intent)
        AKP2pClient.setCurrentActivity(this)
    }

    private fun initNavManager() {
        // Each NavManager event is forwarded to the first child fragment of the nav host, and
        // navigateSafe is called on that fragment.
        navManager.setOnNavEvent {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.fragments?.get(
                    0
                )
            fragment?.navigateSafe(it)
        }
    }

    /**
     * The suppression is for BottomNavigationMenuView, a restricted Material class reached as the
     * first child of the bottom navigation view.
     */
    @SuppressLint("RestrictedApi")
    private fun initBottomNavigation() {
        val navHostFragment =
            binding.navHostFragment.getFragment<NavHostFragment>()
        navController = navHostFragment.navController
        navController.addOnDestinationChangedListener(this)

        // Ties tab selection to destinations by menu item id, so setSelectedItemId in navigation()
        // both navigates and highlights the tab.
        binding.bottomNav.setupWithNavController(navController)
        val mBottomNavigationView = binding.bottomNav.getChildAt(0) as BottomNavigationMenuView
        val len = mBottomNavigationView.childCount
        // Each tab item gets a long-click listener that returns true, which consumes the long
        // press so the item's default long-press handling never runs.
        for (i in 0 until len) {
            //禁用长按
            mBottomNavigationView.getChildAt(i).setOnLongClickListener { true }
        }
    }


    /**
     * MINE and CLOUD go through the tab bar so the selected tab stays in sync, and the bundle is
     * ignored for them. HOME uses a navigation action. ACCOUNT, DEVICE, MESSAGE and SHARE navigate
     * to nested graphs declared in their own modules and pass the bundle. Any other label is only
     * logged as an error.
     */
    override fun navigation(navLab: NavLab, bundle: Bundle?) {
        when (navLab) {
            NavLab.HOME -> {
                navController.navigate(R.id.action_to_HomeFragment, bundle)
            }

            NavLab.MINE -> binding.bottomNav.setSelectedItemId(R.id.mineNavGraph)
            NavLab.CLOUD -> binding.bottomNav.setSelectedItemId(R.id.cloudNavGraph)
            NavLab.ACCOUNT -> {
                navController.navigate(com.zalnolio.account.R.id.accountNavGraph, bundle)
            }

            NavLab.DEVICE -> {
                navController.navigate(com.zalnolio.device.R.id.deviceNavGraph, bundle)
            }

            NavLab.MESSAGE -> {
                navController.navigate(com.zalnolio.message.R.id.messageNavGraph, bundle)
            }

            NavLab.SHARE -> {
                navController.navigate(com.zalnolio.share.R.id.shareNavGraph, bundle)
            }

            else -> {
                AKLogUtil.akLogE(TAG, "")
            }
        }
    }

    override fun navigationToHomeFragment() {
        navigation(NavLab.HOME, null)
    }


    /**
     * Every change first resets the title bar to visible, with no red dot and a white background.
     * The branches then hide parts of it. Matching is on the destination's label string, so a
     * destination whose label differs from these names falls into the back-arrow branch.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        AKLogUtil.akLogI(TAG, "label===" + destination.label)
        showPageTitleBar()
        hidePageRightRedPoint()
        setPageTitleBackgroundColor(com.zalnolio.res.R.color.white)
        when (destination.label) {
            "HomeFragment", "CloudFragment", "MineFragment" -> {
                hidePageTitleBar()
                hideTitleLeftIcon()
                hidePageIvRight()
                hidePageRightText()
                showBottomNav()
            }

            "AccountFragment", "PasswordLoginFragment" -> {
                hidePageTitleBar()
                hideTitleLeftIcon()
                hidePageTitle()
                hidePageIvRight()
                hidePageRightText()
                hideBottomNav()

            }

            else -> {
                // Every other page gets a back arrow and no bottom bar.
                setTitleLeftIcon(com.zalnolio.res.R.drawable.ic_imi_back)
                hidePageTitle()
                hidePageIvRight()
                hidePageRightText()
                hideBottomNav()
            }
        }
    }


    override fun hideBottomNav() {
        binding.bottomNav.visibility = View.GONE
    }

    override fun showBottomNav() {
        binding.bottomNav.visibility = View.VISIBLE
    }

    /**
     * Registers this activity as the static push click listener, which onDestroy clears. The back
     * callback is always enabled, so every system back press reaches performBackPressed rather
     * than the default handling.
     */
    override fun initListener() {
        super.initListener()
        AKMessageReceiver.mPushMsgListener = this
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                performBackPressed()
            }
        })
        // Rename, delete and move act on the selection held by the current fragment. The activity
        // only shows the dialogs and forwards the result; onDeviceCheckedCount decides which
        // buttons are enabled.
        binding.tvDeviceOperateRename.setOnThrottleClick {
            showCommonEditDialog(
                title = com.zalnolio.str.R.string.imi_rename,
                hintText = com.zalnolio.str.R.string.imi_device_name_hint,
                callback = object : BottomCommonEditDialog.IBottomClickListener {
                    override fun onNegativeClick() {
                        super.onNegativeClick()
                    }

                    override fun onPositiveClick(editContent: String) {
                        // An empty name is rejected with a toast and never reaches the fragment.
                        if (editContent.isEmpty()) {
                            ToastUtil.shortToast(com.zalnolio.str.R.string.imi_device_name_not_empty)
                            return
                        }
                        getCurrentFragment()?.onDeviceReName(editContent)
                    }
                })
        }
        binding.tvDeviceOperateDelete.setOnThrottleClick {
            showCommonDialog(
                title = com.zalnolio.str.R.string.imi_tips,
                message = com.zalnolio.str.R.string.imi_are_you_sure_to_delete_the_device,
                callback = object : BottomCommonTextDialog.IBottomClickListener {
                    override fun onNegativeClick() {
                        super.onNegativeClick()
                    }

                    override fun onPositiveClick() {
                        getCurrentFragment()?.onDeleteDevice()
                    }
                })

        }
        binding.tvDeviceOperateMove.setOnThrottleClick {
            getCurrentFragment()?.onMoveDeviceToRoom()
        }
        // Only the exact string "logout" on the "common_event" channel triggers logout(); any
        // other event is just logged.
        FlowBus.with<String>("common_event").register(this) {
            AKLogUtil.akLogI(TAG, "receive event it:$it")
            if ("logout" == it) {
                logout()
            }
        }
        // Registered here and unregistered in onDestroy.
        val intentFilter = IntentFilter("logout")
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter)
    }

    /**
     * Unlike logout(), this path relaunches ArgusMainActivity after the account is cleared instead
     * of navigating to the account graph. Success and failure are handled the same way. The cache
     * clear and helper logout below run at once on the receiving thread, without waiting for
     * clearAccount on the IO coroutine.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("logout" == intent.action) {
                AKLogUtil.akLogI(TAG, "receive event it:" + intent.action)
                AKGlobalCoroutine.runOnIO {
                    AKAuth.clearAccount(object : IAKCallback<String> {
                        override fun onSuccess(t: String?) {
                            AKAuth.notifyLogout()
                            this@ArgusMainActivity.startActivity(
                                Intent(this@ArgusMainActivity, ArgusMainActivity::class.java)
                            )
                        }

                        override fun onFailed(e: AKException?) {
                            AKAuth.notifyLogout()
                            this@ArgusMainActivity.startActivity(
                                Intent(this@ArgusMainActivity, ArgusMainActivity::class.java)
                            )
                        }
                    })
                }
                CacheManageUtil.clearCache()
                LoginIndependentHelper.performLogout()
            }
        }
    }

    /**
     * Triggered by the FlowBus event. clearAccount runs on an IO coroutine, and both of its
     * outcomes notify logout and open the account graph. Cache clearing and the helper logout run
     * right after the launch and do not wait for the callback.
     */
    private fun logout() {
        AKGlobalCoroutine.runOnIO {
            AKAuth.clearAccount(object : IAKCallback<String> {
                override fun onSuccess(t: String?) {
                    AKAuth.notifyLogout()
                    navigation(NavLab.ACCOUNT)
                }

                override fun onFailed(e: AKException?) {
                    AKAuth.notifyLogout()
                    navigation(NavLab.ACCOUNT)
                }
            })
        }
        CacheManageUtil.clearCache()
        LoginIndependentHelper.performLogout()
    }

    /**
     * A new intent while logged out sends the user to the account graph and drops any push
     * payload. Otherwise the payload is dispatched like a cold-start push.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AKLogUtil.akLogI(TAG, "onNewIntent")
        if (!AKAuth.isLogin()) {
            navigation(NavLab.ACCOUNT)
            return
        }
        handPushMsg(intent)
    }

    override fun onPause() {
        super.onPause()
        canJumpImmediately = false
    }

    /**
     * The check runs before the flag is set, so the first resume never closes the overlay. Only a
     * dismissal that arrived while paused makes this call jump.
     */
    override fun onResume() {
        super.onResume()
        if (canJumpImmediately) {
            jumpWhenCanClick()
        }
        canJumpImmediately = true
    }

    /**
     * The static listener is cleared only if it still points at this instance, so a newer
     * instance's registration is not wiped out. The pending release is removed and the ad is
     * destroyed directly.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
        if (AKMessageReceiver.mPushMsgListener === this) {
            AKMessageReceiver.mPushMsgListener = null
        }

        mHandler?.removeCallbacks(splashAdDestroy)
        mSplashAd?.destroy()
        mSplashAd = null
    }

    /**
     * A launch carrying a non-empty "ali_push_info" extra skips the ad. It still goes through
     * closeAdFrameLayout, so the update check runs either way. The ad config is read on IO, and
     * only a "beizi" channel whose location is "splashPage" loads an ad. An empty or missing list,
     * a missing channel or any other location closes the overlay on the main thread.
     */
    private fun loadAd(intent: Intent?) {
        if (intent != null) {
            val pushInfo = intent.getStringExtra("ali_push_info")
            if (pushInfo != null && pushInfo.isNotEmpty()) {
                closeAdFrameLayout()
                return
            }
        }
        AKLogUtil.akLogI(TAG, "loadAd")
        AKGlobalCoroutine.runOnIO {
            val list = AppConfigManager.getConfigList()
            if (list != null && list.isNotEmpty()) {
                //获取广告配置
                val channelConfig = AppConfigManager.getChannelConfig(list, "beizi")
                if (channelConfig != null && channelConfig.location == "splashPage") {
                    AKLogUtil.akLogI(TAG, "loadBeiziAd")
                    withContext(Dispatchers.Main) {
                        loadBeiziAd()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        closeAdFrameLayout()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    closeAdFrameLayout()
                }
            }
        }
    }

    private fun loadBeiziAd() {
        AKLogUtil.akLogI(TAG, "loadAMPSAd start")
        // Width is the screen width. Height is the screen height plus the toolbar height, so the
        // ad also covers the transparent status area. Loading times out after 5000 ms.
        val ampsRequestParameters = AMPSRequestParameters.Builder()
            .setSpaceId("116030")
            .setTimeOut(5000) //5秒超时
            .setWidth(AMPSScreenUtil.getScreenWidth(this))
            .setHeight(AMPSScreenUtil.getScreenHeight(this) + ToolbarUtils.getToolBarHeight(this))
            .build()
        // Once the listener is in place, loadAd is called. A loaded ad is shown inside
        // adsFrameLayout. A failure closes the overlay at once, while a dismissal goes through the
        // resume handshake in jumpWhenCanClick.
        mSplashAd = AMPSSplashAd(this, ampsRequestParameters, object : AMPSSplashLoadEventListener {

            override fun onAmpsAdLoaded() {
                AKLogUtil.akLogI(TAG, " onAmpsAdLoaded")
                if (mSplashAd != null) {
                    mSplashAd?.show(binding.adsFrameLayout)
                }
            }

            override fun onAmpsAdFailed(ampsError: AMPSError) {
                AKLogUtil.akLogE(
                    TAG,
                    " onAmpsAdFailed code:" + ampsError.code + " message:" + ampsError.message
                )
                closeAdFrameLayout()
            }

            override fun onAmpsAdDismiss() {
                AKLogUtil.akLogI(TAG, " onAmpsAdDismiss")
                jumpWhenCanClick()
            }

            override fun onAmpsAdShow() {
                AKLogUtil.akLogI(TAG, " onAmpsAdShow")
            }

            override fun onAmpsAdClicked() {
                AKLogUtil.akLogI(TAG, " onAmpsAdClicked")
            }

        })
        //设置参数加载广告并展示
        mSplashAd?.loadAd()
    }

    /**
     * Reached from the push skip, config misses, ad failure and dismissal. Every call hides and
     * empties the overlay, posts another delayed release and starts another update check.
     */
    fun closeAdFrameLayout() {
        AKLogUtil.akLogI(TAG, "closeAdFrameLayout")
        binding.adsFrameLayout.visibility = View.GONE
        binding.adsFrameLayout.removeAllViews()
        //三秒后进行广告释放
        mHandler.postDelayed(splashAdDestroy, 3000L)
        checkAppUpdate()
    }

    /**
     * When the activity is in front, the overlay closes now. Otherwise the flag is set so the next
     * onResume closes it.
     */
    private fun jumpWhenCanClick() {
        AKLogUtil.akLogI(TAG, "jumpWhenCanClick canJumpImmediately== $canJumpImmediately")
        if (canJumpImmediately) {
            closeAdFrameLayout()
        } else {
            canJumpImmediately = true
        }
    }

    /**
     * A dialog appears only when the remote versionCode is greater than the installed one and
     * versionName is not empty. Both buttons store "true" under the versionName key, so a shown
     * version is not offered again unless needForceUpdate is set. Example: remote 120 against
     * installed 118, with nothing stored for its name, shows the dialog. After either button, the
     * next launch reads "true" and stays silent.
     */
    private fun checkAppUpdate() {
        AppUpdateManager.getLastVersion(object : IAKCallback<AppUpdateInfo?> {
            override fun onSuccess(appUpdateInfo: AppUpdateInfo?) {
                //最新版本大于当前版本时进行升级
                if (appUpdateInfo != null && appUpdateInfo.versionCode > AppUtil.getVersionCode(this@ArgusMainActivity)) {
                    if (TextUtils.isEmpty(appUpdateInfo.versionName)) {
                        return
                    }
                    val key = appUpdateInfo.versionName
                    //不再提示的更新弹框
                    val flag = runBlocking {
                        AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                            .catch {
                                if (it is IOException) {
                                    Log.e("AKDataStoreUtil", "Error reading preferences.", it)
                                    emit(emptyPreferences())
                                } else {
                                    throw it
                                }
                            }.map { preferences ->
                                preferences[stringPreferencesKey(key)] ?: ""
                            }.first()
                    }
                    if (TextUtils.isEmpty(flag) || appUpdateInfo.needForceUpdate) {
                        val commonTextDialog =
                            showCommonDialog(
                                com.zalnolio.res.R.drawable.icon_update,
                                appUpdateInfo.versionName + GlobalApp.getString(com.zalnolio.str.R.string.imi_version_update),
                                appUpdateInfo.buildUpdateDescription,
                                GlobalApp.getString(com.zalnolio.str.R.string.imi_not_updated),
                                GlobalApp.getString(com.zalnolio.str.R.string.imi_update_immediately),
                                object : BottomCommonTextDialog.IBottomClickListener {
                                    override fun onNegativeClick() {
                                        super.onNegativeClick()
                                        AKGlobalCoroutine.runOnIO {
                                            AKDataStoreUtil.saveAsyncData(
                                                appUpdateInfo.versionName,
                                                "true"
                                            )
                                        }
                                    }

                                    override fun onPositiveClick() {
                                        AKGlobalCoroutine.runOnIO {
                                            AKDataStoreUtil.saveAsyncData(
                                                appUpdateInfo.versionName,
                                                "true"
                                            )
                                        }
                                        AppUpdateManager.openAppStore(this@ArgusMainActivity)
                                        //是否强制更新，点击更新时将关闭当前app
                                        if (appUpdateInfo.needForceUpdate) {
                                            this@ArgusMainActivity.finish()
                                        }
                                    }
                                })
                        // A forced update hides the decline option and cannot be dismissed by
                        // tapping outside or pressing back. Tapping update opens the store and
                        // then finishes this activity.
                        if (appUpdateInfo.needForceUpdate) {
                            commonTextDialog.hideNegativeText()
                        }
                        commonTextDialog.setCanceledOnTouchOutside(false)
                        commonTextDialog.setCancelable(false)
                    }
                }
            }

            override fun onFailed(e: AKException?) {}
        })
    }

    /**
     * Returns the nav host's primary navigation fragment, which is the fragment of the current
     * destination. It returns null when there is none or it is not a BaseFragment.
     */
    private fun getCurrentFragment(): BaseFragment? {
        return supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.primaryNavigationFragment as? BaseFragment
    }

    /**
     * The fragment gets the first chance to consume the press. If no current BaseFragment exists,
     * the press is ignored entirely.
     */
    private fun performBackPressed() {
        getCurrentFragment()?.let {
            if (it.performBack().not()) {
                // On the four root pages back does not navigate up. A HomeFragment with isPort
                // false gets notifyRoomPageBack, and every other root page goes through
                // performBackQuit. Other pages fall back to navigateUp.
                if (it is PasswordLoginFragment || it is HomeFragment || it is CloudFragment || it is MineFragment) {
                    //如果当前是横屏是不允许点击两次退出的
                    if (!(it is HomeFragment && !isPort)) performBackQuit()
                    else it.notifyRoomPageBack()
                } else {
                    //尝试内部后退 后退失败则尝试在NavController内后退
                    navController.navigateUp()
                }
            }
        }
    }

    /**
     * Unlike the system back path, this never quits from a root page. It always falls back to
     * navigateUp, even when there is no current BaseFragment.
     */
    override fun performBack() {
        getCurrentFragment()?.let {
            //尝试优先后退 并消化后退事件
            if (it.performBack()) return
        }
        //尝试使用NavController进行后退
        navController.navigateUp()
    }

    override fun onClickMsg(msg: String) {
        AKLogUtil.akLogI(TAG, "onClickMsg====$msg")
        dispatchPushMsg(msg)
    }

    override fun setBottomOperateLayoutVisibility(visibility: Int) {
        binding.rlBottomOperate.visibility = visibility
    }

    /**
     * Rename and move need exactly one non-shared device, while delete needs at least one, shared
     * or not. Example: 2 selected enables only delete, and 1 shared device also enables only
     * delete.
     */
    override fun onDeviceCheckedCount(count: Int, isShare: Boolean) {
        binding.tvDeviceOperateRename.isEnabled = count == 1 && !isShare
        binding.tvDeviceOperateMove.isEnabled = count == 1 && !isShare
        binding.tvDeviceOperateDelete.isEnabled = count >= 1
    }

    override fun performPageIvRightClick() {
        super.performPageIvRightClick()
        getCurrentFragment()?.performPageIvRightClick()
    }

    override fun performPageTvRightClick() {
        super.performPageTvRightClick()
        getCurrentFragment()?.performRightTvClick()
    }

    /**
     * Reads the same extra key that loadAd checks to decide whether to skip the ad.
     */
    private fun handPushMsg(intent: Intent?) {
        if (intent == null) {
            return
        }
        val pushMsg = intent.getStringExtra("ali_push_info")
        if (pushMsg != null && pushMsg.isNotEmpty()) {
            AKLogUtil.akLogI(TAG, "handPushMsg====$pushMsg")
            dispatchPushMsg(pushMsg)
        }
    }

    /**
     * Does nothing when logged out or when the payload is empty. The raw string must contain
     * "actionInfo" before it is parsed. actionType 1 opens the message graph, 2 follows an in-app
     * path URL and 3 is handed to IndependentHelper. A missing or other actionType is ignored.
     */
    private fun dispatchPushMsg(pushMsg: String?) {
        if (!AKAuth.isLogin()) {
            return
        }
        if (TextUtils.isEmpty(pushMsg)) {
            return
        }
        if (pushMsg!!.contains("actionInfo")) {
            val actionInfo = AKJsonUtils.parseResultString(pushMsg, "actionInfo")
            AKLogUtil.akLogI(TAG, "actionInfo-------$actionInfo")
            val actionType = AKJsonUtils.parseJsonInt(actionInfo, "actionType")
            AKLogUtil.akLogI(TAG, "actionType-------$actionType")
            if (actionType != null && 1 == actionType) {
                AKGlobalCoroutine.runOnMain {
                    navigation(NavLab.MESSAGE)
                }
            } else if (actionType != null && 2 == actionType) {
                val appPathUrl = AKJsonUtils.parseResultString(actionInfo, "appPathUrl")
                if (!TextUtils.isEmpty(appPathUrl)) {
                    if (appPathUrl != null && appPathUrl.contains("arugsApp://navigation/page")) {
                        val pageName: String
                        val params: String?
                        if (appPathUrl.contains("?")) {
                            pageName = appPathUrl.substring(
                                appPathUrl.lastIndexOf("/") + 1,
                                appPathUrl.indexOf("?")
                            )
                            params = appPathUrl.substring(appPathUrl.indexOf("?") + 1)
                        } else {
                            pageName = appPathUrl.substring(
                                appPathUrl.lastIndexOf("/") + 1
                            )
                            params = null
                        }
                        if (!TextUtils.isEmpty(pageName)) {
                            when (pageName) {
                                "homeFragment" -> {
                                    navigation(NavLab.HOME)
                                }

                                "cloudFragment" -> {
                                    navigation(NavLab.CLOUD)
                                }

                                "mineFragment" -> {
                                    navigation(NavLab.MINE)
                                }

                                "cloudBuyFragment" -> {
                                    // Opens the purchase browser only when params contain "iotId="
                                    // and that id resolves to a known device. Otherwise nothing
                                    // happens.
                                    if (!TextUtils.isEmpty(params) && params != null && params.contains(
                                            "iotId="
                                        )
                                    ) {
                                        val paramsMap = getParams(params)
                                        if (paramsMap.isEmpty()) {
                                            return
                                        }
                                        val iotId = paramsMap["iotId"]
                                        val device = AKThingManager.getDev(iotId)
                                        if (device != null) {
                                            startActivity(
                                                CloudBuyBrowserActivity.createIntent(
                                                    this,
                                                    device
                                                )
                                            )
                                            return
                                        }
                                    } else {
                                        return
                                    }
                                }

                                else -> {
                                    var url: String =
                                        "android-app://navigation/" + pageName
                                    if (!TextUtils.isEmpty(params)) {
                                        url =
                                            "android-app://navigation/" + pageName + "?" + params
                                    }
                                    val request =
                                        NavDeepLinkRequest.Builder.fromUri(Uri.parse(url)).build()
                                    AKGlobalCoroutine.runOnMain {
                                        if (navController.graph.hasDeepLink(request)) {
                                            navController.navigate(request)
                                        } else {
                                            AKLogUtil.akLogE(TAG, "no deep link for $url")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (actionType != null && 3 == actionType) {
                IndependentHelper.dispatchPushClickMsg(this, pushMsg)
            }
        }
    }

    /**
     * Splits on "&" and then on "=", and keeps a pair only when that split gives exactly two
     * pieces. A later duplicate key overwrites an earlier one, and insertion order is preserved.
     * Example: "iotId=abc&x=1=2&flag&y=" gives {iotId=abc, y=""}. An empty string gives an empty
     * map.
     */
    fun getParams(params: String): Map<String, String> {
        val paramsMap: MutableMap<String, String> = LinkedHashMap()
        if (params.contains("&")) {
            val arrParams = params.split("&")
            if (arrParams.isNotEmpty()) {
                for (tempStr in arrParams) {
                    if (tempStr.contains("=")) {
                        val tempParams = tempStr.split("=")
                        if (tempParams.isNotEmpty() && tempParams.size == 2) {
                            paramsMap[tempParams[0]] = tempParams[1]
                        }
                    }
                }
            }
        } else {
            if (params.contains("=")) {
                val tempParams = params.split("=")
                if (tempParams.isNotEmpty() && tempParams.size == 2) {
                    paramsMap[tempParams[0]] = tempParams[1]
                }
            }
        }
        return paramsMap
    }

    companion object {
        /**
         * Log tag used by every log call in this activity.
         */
        const val TAG = "ArgusMainPage"
        const val TIME_QUIT = 2000
    }
}
