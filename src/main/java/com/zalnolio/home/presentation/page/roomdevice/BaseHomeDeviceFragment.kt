/*
 * Plays a device's live camera stream through the shared LivePlayerManager and moves it between a
 * portrait view supplied by subclasses and landscape views looked up in the main activity.
 * customCreateView inflates the binding, then calls bindModel, registerEvent and initReconnect.
 * initView then subscribes to AkMqttSubscriberManager and sizes the landscape container to 16:9.
 * Orientation changes drive the title bar, bottom nav, system bars and which container holds the
 * player. Player events and thing messages are routed to abstract hooks. isEnterRN keeps playback
 * alive after gotoDevice until the next onResume, and isPause makes onResume refresh data once
 * after onStop.
 */
package com.zalnolio.home.presentation.page.roomdevice

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalnolio.base.app.AkMqttSubscriberManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.BaseActivity.Companion.getMainActivity
import com.zalnolio.base.utils.UIUtil
import com.zalnolio.independent.helper.IndependentHelper
import com.zalnolio.ui.R
import com.zalnolio.ui.component.LiveControlComponent
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.common.utils.AKPermissionUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.rn.core.utils.CameraPlayerUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.zenmerel.thing.manager.listener.IAKThingObserverListener
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseHomeDeviceFragment<VB : ViewDataBinding>(layoutId: Int) : BaseRoomFragment(layoutId),
    IAKThingObserverListener {

    /**
     * Assigned in customCreateView; reading it earlier, as changeSystemStatus does below API 30,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var b: VB

    /**
     * Set by gotoDeviceClick and cleared in onResume; while true, notifyStopPlay returns without
     * stopping LivePlayerManager.
     */
    private var isEnterRN = false
    /**
     * Set in onStop and consumed once by onResume, which then refreshes data with
     * isUpdateRoomDevice set to true.
     */
    private var isPause = false

    /**
     * Atomic flag reset to false whenever landscape playback starts in performLandscapePlay.
     */
    var isStopPlay: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set to true just before refreshData after a return from onStop; nothing in this class resets
     * it.
     */
    var isUpdateRoomDevice = false
    /**
     * The landscape views are found in the activity layout rather than the fragment binding, so
     * they stay null if that layout lacks the ids.
     */
    private var mImageLand: ImageView? = null
    private var mVideoPlayerLandscape: ViewGroup? = null
    private var mLandContainer: ViewGroup? = null
    /**
     * Non-null only once the network callback is registered; it stops initReconnect from
     * registering twice and tells onDestroy to unregister.
     */
    private var cm: ConnectivityManager? = null

    /**
     * Called with the computed orientation after the landscape video view's visibility is set, but
     * before bars, nav and player are updated; overrides must call super.
     */
    @CallSuper
    open fun onConfigurationChanged(isPort: Boolean) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        toggleNavigation(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE)
        // isPort comes from requestedOrientation, not newConfig, so it is true only when the
        // activity asked for SCREEN_ORIENTATION_PORTRAIT; an unspecified or sensor orientation
        // counts as landscape here.
        getMainActivity().isPort = getMainActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AKLogUtil.akLogI(TAG, "onConfigurationChanged isPort : ${getMainActivity().isPort}")
        mVideoPlayerLandscape?.visibility = if (getMainActivity().isPort) {
            View.GONE
        } else {
            View.VISIBLE
        }

        onConfigurationChanged(getMainActivity().isPort)

        if (getMainActivity().isPort) {
            mLandPlayIcon?.visibility = View.GONE
            mImageLand?.visibility = View.GONE
            // On the room device page, portrait shows the bottom nav and hides the title bar;
            // other pages leave the title bar to onConfigurationChangedShowPageTitleBar.
            if (model.msfRoomDevicePage.value) {
                getMainActivity().showBottomNav()
                getMainActivity().hidePageTitleBar()
            } else {
                onConfigurationChangedShowPageTitleBar()
            }
            changeSystemStatus(true)
        } else {
            getMainActivity().hidePageTitleBar()
            getMainActivity().hideBottomNav()
            changeSystemStatus(false)
        }
        // A running stream is re-placed for the new orientation: portrait re-runs performPortPlay
        // only while resumed, and landscape moves the player into the landscape container and
        // resets its aspect ratio. Otherwise the stopped UI for the new orientation is shown.
        if (LivePlayerManager.isPlaying()) {
            if (getMainActivity().isPort) {
                if (isResumed) {
                    performPortPlay()
                }
            } else {
                changeLandPlayerContainer()
                LivePlayerManager.setAspectRatio()
            }
        } else {
            showStopPlayUI()
        }

        // Every configuration change ends by sending event 2007 with a pooled bundle to the player
        // components.
        LivePlayerManager.sendEventToComponent(2007, AKBundlePool.obtain())
    }

    /**
     * Does nothing until initView has found the container. The move is posted to the container's
     * queue, so it runs after layout work already queued there, such as initView's resizing.
     */
    private fun changeLandPlayerContainer() {
        if (mLandContainer == null) {
            return
        }

        if (LivePlayerManager.isBinocularCamera()) {
            mLandContainer?.post {
                LivePlayerManager.changePlayerContainer(mLandContainer)
            }
        } else {
            mLandContainer?.post {
                LivePlayerManager.changePlayerContainer(mLandContainer)
            }
        }
    }

    /**
     * Only navigation bars are handled here; the status bar goes through toggleNavigation. API 30+
     * uses the platform insets controller and older versions use the compat controller from the
     * binding root. When hidden, bars reappear briefly on a swipe.
     */
    private fun changeSystemStatus(isShow: Boolean) {
        val window = getMainActivity().window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isShow) {
                window?.insetsController?.show(WindowInsets.Type.navigationBars())
            } else {
                window?.insetsController?.hide(WindowInsets.Type.navigationBars())
                window?.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            val windowInsetsController =
                ViewCompat.getWindowInsetsController(b.root)
            if (isShow) {
                windowInsetsController?.show(WindowInsetsCompat.Type.navigationBars())
            } else {
                windowInsetsController?.hide(WindowInsetsCompat.Type.navigationBars())
                windowInsetsController?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    private var mLandPlayIcon: ImageView? = null


    @CallSuper
    open fun onConfigurationChangedShowPageTitleBar() {

    }

    /**
     * 注册事件处理器
     */
    abstract fun registerEvent()

    private fun unregisterObserver() {
    }

    open fun getStatusOwnerView(): View? {
        return null
    }


    /**
     * 停止播放
     */
    abstract fun stopPlay()

    fun notifyStartPlay() {}

    /**
     * 停止播放
     */
    fun notifyStopPlay() {
        AKLogUtil.akLogI(TAG, "notifyStopPlay isEnterRN=$isEnterRN")
        unregisterObserver()
        //如果跳转到RN，就不停止播放
        if (isEnterRN) {
            return
        }
        LivePlayerManager.stop()
    }

    abstract fun networkLost()

    abstract fun performCameraSleep(iotId: String, bundle: Bundle)

    /**
     * 设备关闭了分享
     */
    abstract fun onDeviceCancelShare(iotId: String)

    /**
     * 设备解绑
     */
    abstract fun onDeviceUnbind(iotId: String)

    abstract fun onDeviceOnlineOrOffline(iotId: String, online: Boolean)

    /**
     * ConnectivityManager calls onLost off the main thread, so networkLost is posted to the main
     * thread before subclasses handle it.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                super.onLost(network)
                AKGlobalCoroutine.runOnMain {
                    networkLost()
                }
            }
        }

    @SuppressLint("MissingPermission")
    private fun initReconnect() {
        val hasLocalNetworkAuthorized = AKPermissionUtil.hasLocalNetworkPermission()
        // Without local network permission nothing is registered and networkLost never fires.
        // Because customCreateView runs on each view creation, the cm check keeps the callback
        // registered only once.
        if (hasLocalNetworkAuthorized && cm == null) {
            cm = GlobalApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request = NetworkRequest.Builder()
                .build()
            cm?.registerNetworkCallback(request, networkCallback)
        }
    }

    private fun toggleNavigation(show: Boolean) {
        // The argument is inverted: landscape passes show false, so enableStatusBar receives true.
        UIUtil.enableStatusBar(getMainActivity(), !show)
    }

    override fun customCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before bindModel and registerEvent run, since subclasses use b
        // there; the lifecycle owner lets LiveData-backed bindings follow this fragment.
        b = DataBindingUtil.inflate(inflater, layoutId, container, false)
        b.lifecycleOwner = this
        bindModel()
        registerEvent()
        initReconnect()
        return b.root
    }

    /**
     * 绑定基础模型
     *
     */
    abstract fun bindModel()

    override fun initView() {
        super.initView()
        // Registers this instance for thing messages; onDestroy removes it.
        AkMqttSubscriberManager.addAKThingObserverListener(this)
        mLandContainer = getMainActivity().findViewById(R.id.player_container_landscape)
        mVideoPlayerLandscape = getMainActivity().findViewById(R.id.video_player_landscape)
        mLandPlayIcon = getMainActivity().findViewById(R.id.start_play_icon_land)
        mImageLand = getMainActivity().findViewById(R.id.item_device_img_land)

        // Posted so the views are laid out first. Height is the screen width on phones, or the
        // landscape video view's layout width on tablets, and width is height*16/9 in integer
        // math; for example, 1080 gives 1920, and 1000 gives 1777.
        mLandContainer?.post {
            val playerContainer = mVideoPlayerLandscape?.layoutParams
            val mLandContainerLayoutParams = mLandContainer!!.layoutParams

            val height = if (UIUtil.isTablet() && playerContainer != null) {
                playerContainer.width
            } else {
                UIUtil.getScreenWidth()
            }
            mLandContainerLayoutParams.height = height
            mLandContainerLayoutParams.width = height * 16 / 9

            AKLogUtil.akLogD(
                TAG,
                "initVideoPlayerLayout width:" + mLandContainerLayoutParams.width
                    + "  height:" + height + " isTablet:" + UIUtil.isTablet()
            )

            mLandContainer!!.layoutParams = mLandContainerLayoutParams

            // The landscape cover image gets the same size, so it covers exactly the player area.
            mImageLand?.let {
                val mImageLandLayoutParams = it.layoutParams
                val bigCoverHeight = if (UIUtil.isTablet() && playerContainer != null) {
                    playerContainer.width
                } else {
                    UIUtil.getScreenWidth()
                }
                mImageLandLayoutParams.height = bigCoverHeight
                mImageLandLayoutParams.width = bigCoverHeight * 16 / 9
                it.layoutParams = mImageLandLayoutParams
            }
        }
    }


    /**
     * 跳进设备
     */
    fun gotoDevice(deviceInfo: AKDeviceInfo?, mPlayerContainer: View?) {
        // A null device is ignored.
        if (deviceInfo != null) {
            gotoDeviceClick(deviceInfo, mPlayerContainer)
        }
    }

    /**
     * Opens the device page with source "LAUNCHER" and a pooled bundle, passing the player
     * container, then sets isEnterRN so the next notifyStopPlay keeps the stream alive.
     */
    private fun gotoDeviceClick(deviceInfo: AKDeviceInfo, mPlayerContainer: View?) {
        AKLogUtil.akLogI(TAG, "gotoDevice deviceInfo : $deviceInfo")
        IndependentHelper.startDevicePage(
            getMainActivity(), deviceInfo,
            "LAUNCHER", AKBundlePool.obtain(), mPlayerContainer
        )
        isEnterRN = true
    }

    /**
     * Runs on every onResume and always installs new listener instances, unlike setEventListener,
     * which installs them only when none is set.
     */
    fun setViewEventHandler() {
        AKLogUtil.akLogI(TAG, "setViewEventHandler")
        mLandPlayIcon?.setOnClickListener {
            performLandscapePlay()
        }
        ///监听播放器事件
        LivePlayerManager.apply {
            playerViewEventListener = DeviceReceiverEventListener()
            registerOnErrorEventListener(DeviceErrorEventListener())
        }
    }

    /**
     * Stops only if a device is current and playing; the shared player is released in every case.
     */
    fun release() {
        if (model.mCurrentPlayDeviceInfo != null && LivePlayerManager.isPlaying()) {
            LivePlayerManager.stop()
        }
        LivePlayerManager.release()
    }

    /**
     * Portrait hides the landscape overlays and hands over to showPortStopPlayUI; landscape shows
     * the cover image and the play icon.
     */
    fun showStopPlayUI() {
        AKLogUtil.akLogI(TAG, "showLandPlayUI isPort ${getMainActivity().isPort}")
        if (getMainActivity().isPort) {
            mLandPlayIcon?.visibility = View.GONE
            mImageLand?.visibility = View.GONE
            showPortStopPlayUI()
        } else {
            mLandPlayIcon?.visibility = View.VISIBLE
            mImageLand?.visibility = View.VISIBLE
        }
    }

    abstract fun showPortStopPlayUI()

    fun setEventListener() {
        LivePlayerManager.apply {
            if (playerViewEventListener == null) {
                playerViewEventListener = DeviceReceiverEventListener()
                registerOnErrorEventListener(DeviceErrorEventListener())
            }
        }
    }


    /**
     * 切换屏幕事件
     *
     */
    fun toggleScreen() {
        AKLogUtil.akLogI(TAG, " toggleScreen isPort ${getMainActivity().isPort}")
        if (getMainActivity().isPort) {
            //切换到landscape
            getMainActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            //恢复portrait
            getMainActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * 竖屏播放视频
     */
    abstract fun performPortPlay()

    abstract fun performPlayError()


    // 播放器其他据事件的响应
    inner class DeviceReceiverEventListener : IReceiverEventListener {

        // Event 907 starts playback in the current orientation when arg1 is true, and otherwise,
        // including a null bundle, calls stopPlay. Event 906 flips orientation, and 908 is
        // ignored. The go-to-device event calls goToSnap before opening the current device without
        // a container.
        override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
            AKLogUtil.akLogD(TAG, "onReceiverEvent eventCode : $eventCode, bundle : $bundle")
            when (eventCode) {
                907 -> {
                    if (bundle?.getBoolean("arg1") == true) {
                        AKLogUtil.akLogD(
                            TAG,
                            "onReceiverEvent isPort ${getMainActivity().isPort}"
                        )
                        if (getMainActivity().isPort) {
                            performPortPlay()
                        } else {
                            performLandscapePlay()
                        }
                    } else {
                        stopPlay()
                    }
                }
                906 -> {
                    toggleScreen()
                }
                908 -> {
                }
                LiveControlComponent.EVENT_GO_TO_DEVICE -> {
                    goToSnap()
                    gotoDevice(model.mCurrentPlayDeviceInfo, null)
                }
            }
        }
    }

    abstract fun goToSnap()

    inner class DeviceErrorEventListener : OnErrorEventListener {
        // Every error code is handled the same way, through performPlayError.
        override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
            AKLogUtil.akLogI(TAG, "onErrorEvent eventCode: $eventCode")
            performPlayError()
            unregisterObserver()
        }
    }

    /**
     * Clears the stop flag and hides the cover before starting. Listeners are installed only when
     * nothing is playing. The container move is posted, so it runs after startPlay has been
     * called.
     */
    open fun performLandscapePlay() {
        AKLogUtil.akLogI(TAG, "performLandscapePlay")
        isStopPlay.set(false)
        mImageLand?.visibility = View.GONE
        mLandPlayIcon?.visibility = View.GONE
        if (!LivePlayerManager.isPlaying()) {
            setEventListener()
        }
        LivePlayerManager.startPlay(model.mCurrentPlayDeviceInfo)
        changeLandPlayerContainer()
        notifyStartPlay()
    }

    override fun onResume() {
        super.onResume()
        AKLogUtil.akLogD(TAG, "onResume")
        // Clears isEnterRN and stops any stream still running, for example one kept alive by
        // notifyStopPlay while the device page was open.
        isEnterRN = false
        if (LivePlayerManager.isPlaying()) {
            LivePlayerManager.stop()
        }
        setViewEventHandler()
        if (isPause) {
            isUpdateRoomDevice = true
            refreshData()
            isPause = false
        }
    }

    /**
     * Marks the pause for onResume and leaves stopping to the subclass.
     */
    override fun onStop() {
        super.onStop()
        AKLogUtil.akLogI(TAG, "onStop")
        isPause = true
        stopPlay()
    }

    open fun retryRequest() {
    }

    override fun onDestroy() {
        super.onDestroy()
        AkMqttSubscriberManager.removeAKThingObserverListener(this)
        // Unregisters only if initReconnect registered; cm is not cleared afterwards.
        cm?.unregisterNetworkCallback(networkCallback)
        AKLogUtil.akLogI(TAG, "onDestroy")
    }

    open fun showLandDefaultImage() {
        AKLogUtil.akLogD(TAG, "showLandDefaultImage mCurrentPlayDeviceInfo: ${model.mCurrentPlayDeviceInfo}")
        if (model.mCurrentPlayDeviceInfo == null) {
            return
        }
        val isPort = getMainActivity().isPort
        val isBinocularCamera = LivePlayerManager.isBinocularCamera()
        AKLogUtil.akLogI(TAG, "isPort:${isPort}, isBinocularCamera: ${isBinocularCamera}")
        // In landscape with a binocular camera, the fixed cover is shown instead of the last
        // frame.
        if (!isPort && LivePlayerManager.isBinocularCamera()) {
            mImageLand!!.setImageDrawable(GlobalApp.getDrawable(R.drawable.imi_home_play_cover))
        } else {
            loadLastBitmapView(mImageLand)
        }
    }

    /**
     * 加载当前播放设备的最后一帧预览图，没有时显示默认封面
     */
    fun loadLastBitmapView(view: ImageView?) {
        // The preview file path is built from the current device's iotId and productId. A missing
        // file falls back to the default cover. The Glide signature joins iotId, productId and
        // file length, so a preview of a new size bypasses the cache; for example, iotId "a",
        // productId "p" and 2048 bytes give key "ap2048".
        if (view != null) {
            AKLogUtil.akLogI(
                TAG,
                "mCurrentPlayDeviceInfo==" + model.mCurrentPlayDeviceInfo?.iotId + "---" + model.mCurrentPlayDeviceInfo?.productId
            )
            val previewPath = CameraPlayerUtils.getPreviewPath(
                model.mCurrentPlayDeviceInfo?.iotId,
                model.mCurrentPlayDeviceInfo?.productId
            )
            AKLogUtil.akLogI(TAG, "mCurrentPlayDeviceInfo==lastBitmapFile=$previewPath")
            val file = File(previewPath)
            if (!file.exists()) {
                view.setImageDrawable(GlobalApp.getDrawable(R.drawable.imi_home_play_cover))
                return
            }
            if (UIUtil.isTablet()) {
                view.scaleType = ImageView.ScaleType.FIT_XY
            }
            Glide.with(this).load(file)
                .signature(ObjectKey(model.mCurrentPlayDeviceInfo?.iotId + model.mCurrentPlayDeviceInfo?.productId + file.length()))
                .placeholder(R.drawable.imi_home_play_cover).error(R.drawable.imi_home_play_cover).into(view)
        }
    }

    /**
     * Reads iotId and thingid from the message. thingid 4 passes value.online to
     * onDeviceOnlineOrOffline. thingid 5 unsubscribes the device, then reports a cancelled share
     * when value.disconnectUserId equals the signed-in user's identityId, and an unbind otherwise.
     * Any other thingid is ignored.
     */
    override fun onInfo(message: String) {
        AKLogUtil.akLogD(TAG, "onInfo: $message")
        if (TextUtils.isEmpty(message)) {
            return
        }
        val thingId = AKJsonUtils.parseResultString(message, "iotId")
        if (TextUtils.isEmpty(thingId)) {
            return
        }
        val thingIdInt = AKJsonUtils.parseJsonInt(message, "thingid")
        if (thingIdInt != null && thingIdInt == 4) {
            val jsonStr = AKJsonUtils.parseResultString(message, "value")
            val onlineStatus = AKJsonUtils.parseJsonBoolean(jsonStr, "online")
            // The non-null assertion relies on the isEmpty check above, which also rejects null.
            onDeviceOnlineOrOffline(thingId!!, onlineStatus)
        } else if (thingIdInt != null && thingIdInt == 5) {
            val jsonStr = AKJsonUtils.parseResultString(message, "value")
            val deviceId = AKJsonUtils.parseResultString(jsonStr, "disconnectUserId")
            AkMqttSubscriberManager.removeDeviceSubscriber(thingId!!)
            if (!TextUtils.isEmpty(deviceId) && deviceId == AKAuth.userInfo?.identityId) {
                onDeviceCancelShare(thingId)
            } else {
                onDeviceUnbind(thingId)
            }
        }
    }

    /**
     * Only thingid 10001 is handled: value.value true becomes status 0 and false becomes 1. The
     * status is packed with code 10016 and the iotId into a bundle for performCameraSleep; for
     * example, {"value":{"value":true}} gives arg2 0.
     */
    override fun onProperty(message: String) {
        AKLogUtil.akLogD(TAG, "onProperty: $message")
        if (TextUtils.isEmpty(message)) {
            return
        }
        AKLogUtil.akLogD(TAG, "onProperty message:$message")
        val thingId = AKJsonUtils.parseResultString(message, "iotId")
        if (TextUtils.isEmpty(thingId)) {
            return
        }
        val thingIdInt = AKJsonUtils.parseJsonInt(message, "thingid")
        if (thingIdInt == 10001) {
            val value = AKJsonUtils.parseResultString(message, "value")
            val state = AKJsonUtils.parseJsonBoolean(value, "value")
            val status = if (state) {
                0
            } else {
                1
            }
            AKLogUtil.akLogD(TAG, "onProperty cameraSleep:$status")
            val bundle = Bundle()
            bundle.putInt("code", 10016)
            bundle.putInt("arg2", status)
            bundle.putString("arg3", thingId)
            performCameraSleep(thingId!!, bundle)
        }
    }

    override fun onAction(message: String) {
        AKLogUtil.akLogI(TAG, "onAction: $message")
        AKJsonUtils.parseJsonInt(message, "thingid")
    }

    override fun onEvent(message: String) {
        AKLogUtil.akLogD(TAG, "onEvent: $message")
    }
    companion object {
        /**
         * Being in the companion, this tag is shared by the log lines of every subclass.
         */
        const val TAG = "BaseHomeDevicePage"
    }
}
