/*
 * Draws a controller overlay over a live camera video view and keeps its toolbars in step with
 * screen orientation and playback. initComponent inflates the layout, registers this class as the
 * click or check listener for its buttons, and picks the portrait lite toolbar or the landscape
 * toolbar. Taps and player or receiver event codes arrive through onClick, onCheckedChanged,
 * onPlayerEvent and onReceiverData. Each either changes visibility here or forwards a new event
 * code with a pooled Bundle through doReceiverEvent. A main-thread Handler holds at most one
 * delayed hide message, which sendDelayHiddenMessage re-arms and removeDelayHiddenMessage cancels,
 * so a shown controller disappears three seconds later.
 */
package com.zalnolio.ui.component

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zalnolio.res.R.dimen
import com.zalnolio.ui.R
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.component.CameraViewComponent
import com.zenmerel.media.utils.AKBundlePool

class LiveControlComponent(mDeviceInfo: AKDeviceInfo) :
    CameraViewComponent(mDeviceInfo), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private var mFull: ImageView? = null
    private var mVoice: CheckBox? = null
    private var mVoiceLite: CheckBox? = null
    private var mView: View? = null
    private var mLandBack: ImageView? = null
    /**
     * Title bar shown in both orientations; the video-view tap listener reads its visibility to
     * decide between hiding and showing the controller.
     */
    private var mTitleContainer: View? = null
    /**
     * Toolbar for landscape; the lite container below is the portrait one, and
     * switchControllerState shows one while hiding the other.
     */
    private var mControlContainer: View? = null
    private var mControlContainerLite: View? = null
    private var mOfflineContainer: View? = null
    private var mSleepContainer: View? = null


    /**
     * Bound to the main looper so the delayed hide changes views on the UI thread; the hide code
     * is the only message it acts on, and setControllerState(true) hides all three bars.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_CODE_DELAY_HIDDEN_CONTROLLER -> {
                    setControllerState(true)
                }
            }
        }
    }

    init {
        this.mDeviceInfo = mDeviceInfo
    }

    /**
     * Inflates the controller layout once and returns the same view afterwards; initView does the
     * same, so whichever runs first creates mView.
     */
    fun getView(): View? {
        if (mView == null) {
            mView =
                View.inflate(mContext, R.layout.layout_view_player_controller, null)
        }
        return mView
    }

    override fun initView(): View? {
        if (mView == null) {
            mView =
                View.inflate(mContext, R.layout.layout_view_player_controller, null)
        }
        return mView
    }

    /**
     * Cancels any pending hide so the handler does not change this component's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeDelayHiddenMessage()
    }

    override fun initComponent(context: Context?) {
        super.initComponent(context)
        AKLogUtil.akLogD(TAG, "initComponent")
        initView()
        // Scaling starts off; switchControllerState at the end of this method turns it on only for
        // landscape.
        LivePlayerManager.videoView?.setEnableScale(false)

        // Taps on the video toggle the controller only while playing and are ignored otherwise;
        // showing also starts the three-second hide timer, so an untouched controller hides itself
        // again.
        LivePlayerManager.videoView?.setVideoViewListener {
            if (LivePlayerManager.isPlaying()) {
                if (mTitleContainer?.visibility == View.VISIBLE) {
                    // Controller is visible: hide it right away
                    removeDelayHiddenMessage()
                    setControllerState(true)
                } else {
                    showControllerBar()
                    sendDelayHiddenMessage()
                }
            }
        }

        mView?.findViewById<TextView>(R.id.tv_device_name)?.apply {
            // Falls back to name when customName is null.
            text = mDeviceInfo?.customName ?: mDeviceInfo?.name!!
        }

        mControlContainer = mView?.findViewById(R.id.player_tool_bar_root)

        mTitleContainer = mView?.findViewById(R.id.home_player_toolbar_land)
        mTitleContainer?.setVisibility(View.VISIBLE)

        mView?.findViewById<View>(R.id.item_device_more_land)?.setOnClickListener(this)

        var orientation: Int? = mContext?.resources?.configuration?.orientation

        mVoice = mView?.findViewById<CheckBox>(R.id.player_toolbar_voice)
        mVoice?.setOnCheckedChangeListener(this)
        mView?.findViewById<View>(R.id.player_toolbar_pause)?.setOnClickListener(this)
        mControlContainerLite = mView!!.findViewById(R.id.player_tool_bar_root_lite)


        mFull = mView?.findViewById<ImageView>(R.id.player_toolbar_full)
        mFull?.setOnClickListener(this)

        mVoiceLite = mView?.findViewById<CheckBox>(R.id.player_toolbar_voice_lite)
        mVoiceLite?.setOnCheckedChangeListener(this)


        // Only shared devices reveal the tv_device_from label; for other devices it keeps the
        // visibility set in the layout.
        if (mDeviceInfo?.isShare == true) {
            mView?.findViewById<View>(R.id.tv_device_from)?.apply {
                visibility = View.VISIBLE
            }
        }


        mSleepContainer = mView?.findViewById(R.id.view_camera_device_sleep)
        mOfflineContainer = mView?.findViewById(R.id.view_camera_device_offline)


        mView?.findViewById<View>(R.id.tv_retry)?.apply {
            setOnClickListener(this@LiveControlComponent)
        }


        mView?.findViewById<View>(R.id.ll_wakeup)?.apply {
            setOnClickListener(this@LiveControlComponent)
        }


        mView?.findViewById<View>(R.id.player_toolbar_pause_lite)?.setOnClickListener(
            this
        )

        mLandBack = mView?.findViewById<ImageView>(R.id.iv_land_back)
        mLandBack?.setOnClickListener(this)

        // Applies the layout for the current orientation; a null orientation compares unequal to
        // portrait and so gets the landscape layout.
        switchControllerState(orientation == Configuration.ORIENTATION_PORTRAIT || false)
    }

    override fun getCoverType(): Int {
        return 101
    }

    override fun getName(): String {
        return "controller_cover"
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }


    /**
     * 2007 re-reads the orientation from the application context, 2012 shows the offline panel and
     * 20012 the sleep panel; neither panel is hidden by these codes, and only the ll_wakeup click
     * hides the sleep panel.
     */
    override fun onReceiverData(eventCode: Int, bundle: Bundle?) {
        super.onReceiverData(eventCode, bundle)
        AKLogUtil.akLogD(TAG, "onReceiverData_eventCode=$eventCode")
        when (eventCode) {
            2007 -> {
                switchControllerState(
                    AKGlobalApp.getContext()
                        .resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                )
            }
            2012 -> {
                showOfflineView(true)
            }
            20012 -> {
                showWakeUpView(true)
            }
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        AKLogUtil.akLogD(TAG, "onPlayerEvent_eventCode=$eventCode")
        // Needs mContext to be set, otherwise the !! throws before any event code is checked.
        val orientation: Int = mContext!!.resources.configuration.orientation
        when (eventCode) {
            // These codes re-apply the orientation layout and start the hide timer; 99005 and
            // 99007 cancel the timer and hide at once, and 10016 is forwarded as 908, the same
            // code the wake-up button sends.
            10011, 99004, 99006 -> {
                switchControllerState(orientation == Configuration.ORIENTATION_PORTRAIT || false)
                sendDelayHiddenMessage()
            }
            10016 -> {
                doReceiverEvent(908, bundle)
            }
            99005, 99007 -> {
                removeDelayHiddenMessage()
                setControllerState(true)
            }
        }
    }

    override fun onErrorEvent(errorCode: Int, bundle: Bundle?) {
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AKLogUtil.akLogD(TAG, "player_toolbar_full  enter")
        // Only user touches pass: the isChecked writes below and in onStart fire this listener
        // again with isPressed false, so they return here instead of looping or resending the
        // event.
        if (!buttonView.isPressed) {
            return
        }
        when (buttonView.id) {
            R.id.player_toolbar_voice,
            R.id.player_toolbar_voice_lite -> {
                // Example: tapping the lite box to checked sets volume 1f, checks both boxes so
                // they agree, and sends 902 with arg1 true; unchecking gives 0f and false.
                mICameraPlayer!!.setVolume(if (isChecked) 1f else 0f)
                mVoice!!.isChecked = isChecked
                mVoiceLite!!.isChecked = isChecked
                val bundle = AKBundlePool.obtain()
                bundle.putBoolean("arg1", isChecked)
                doReceiverEvent(
                    902,
                    bundle
                )
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_device_more_land -> {
                doReceiverEvent(EVENT_GO_TO_DEVICE, AKBundlePool.obtain())
            }

            R.id.player_toolbar_full,
            R.id.iv_land_back -> {
                doReceiverEvent(
                    906,
                    AKBundlePool.obtain().apply { putBoolean("arg1", true) }
                )
            }

            R.id.player_toolbar_pause,
            R.id.player_toolbar_pause_lite -> {
                AKLogUtil.akLogD(TAG, "onClick  player_toolbar_pause")
                // The pause buttons send 907 with false; tv_retry sends 907 with true.
                doReceiverEvent(
                    907,
                    AKBundlePool.obtain().apply { putBoolean("arg1", false) }
                )

            }
            R.id.tv_retry -> {
                doReceiverEvent(
                    907,
                    AKBundlePool.obtain().apply { putBoolean("arg1", true) }
                )
            }
            R.id.ll_wakeup -> {
                // Hides the sleep panel locally before forwarding 908 with an empty bundle.
                showWakeUpView(false)
                doReceiverEvent(
                    908,
                    AKBundlePool.obtain()
                )
            }
        }
    }


    /**
     * Portrait gets the lite toolbar, no back button, scaling off and a dp_60 title; landscape
     * gets the full toolbar, the back button, scaling on and a dp_80 title. The height change is
     * posted to the title view's queue and takes effect when layoutParams is assigned back.
     */
    private fun switchControllerState(port: Boolean) {
        AKLogUtil.akLogD(TAG, "switchControllerState_port=$port")
        LivePlayerManager.videoView?.setEnableScale(!port)
        if (port) {//小窗口
            mControlContainerLite?.visibility = View.VISIBLE
            mControlContainer?.visibility = View.GONE
            mLandBack?.visibility = View.GONE
            mTitleContainer?.post {
                mTitleContainer!!.apply {
                    var params = layoutParams
                    params.height =
                        AKGlobalApp.getContext().resources.getDimension(dimen.dp_60).toInt()
                    layoutParams = params
                }
            }
        } else {
            mControlContainerLite?.visibility = View.GONE
            mControlContainer?.visibility = View.VISIBLE
            mLandBack?.visibility = View.VISIBLE
            mTitleContainer?.post {
                mTitleContainer!!.apply {
                    var params = layoutParams
                    params.height =
                        AKGlobalApp.getContext().resources.getDimension(dimen.dp_80).toInt()
                    layoutParams = params
                }
            }
        }
    }


    /**
     * true hides every bar; false only cancels a pending hide and leaves visibility unchanged.
     */
    private fun setControllerState(isShow: Boolean) {
        AKLogUtil.akLogD(TAG, "setControllerState_state")
        if (isShow) {
            hideControllerBar()
        } else {
            removeDelayHiddenMessage()
        }
    }

    private fun hideControllerBar() {
        AKLogUtil.akLogD(TAG, "hideControllerBar")
        mControlContainerLite?.visibility = View.GONE
        mControlContainer?.visibility = View.GONE
        mTitleContainer?.visibility = View.GONE
    }

    /**
     * Shows only the toolbar that fits the current orientation plus the title bar; it leaves the
     * back button and scaling as they are.
     */
    private fun showControllerBar() {
        val isPort =
            AKGlobalApp.getContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        AKLogUtil.akLogD(TAG, "showControllerBar_port=$isPort")
        if (isPort) {
            mControlContainerLite?.visibility = View.VISIBLE
        } else {
            mControlContainer?.visibility = View.VISIBLE
        }
        mTitleContainer?.visibility = View.VISIBLE
    }

    private fun showOfflineView(isOffline: Boolean) {
        mOfflineContainer?.apply {
            visibility = if (isOffline) View.VISIBLE else View.GONE
        }
    }

    private fun showWakeUpView(isWake: Boolean) {
        mSleepContainer?.apply {
            visibility = if (isWake) View.VISIBLE else View.GONE
        }
    }


    private fun removeDelayHiddenMessage() {
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER)
    }

    /**
     * Cancelling first keeps a single pending message, so each call restarts the full 3000 ms
     * countdown; for example, calls at 0 s and 2 s hide the bar at 5 s.
     */
    private fun sendDelayHiddenMessage() {
        removeDelayHiddenMessage()
        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER,
            3000)
    }

    /**
     * Resets both voice boxes to unchecked; because they are not pressed, onCheckedChanged returns
     * early, so the volume is not set and no 902 is sent. Needs initComponent to have found both
     * boxes first, or the !! throws.
     */
    override fun onStart() {
        super.onStart()
        mVoice!!.isChecked = false
        mVoiceLite!!.isChecked = false
    }


    companion object {
        /**
         * Mutable, unlike the constants below; onClick reads it on each tap of
         * item_device_more_land and sends it with a fresh pooled bundle.
         */
        var EVENT_GO_TO_DEVICE = 100000
        private const val MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101
        private const val TAG = "LiveControlComponent"
    }

}
