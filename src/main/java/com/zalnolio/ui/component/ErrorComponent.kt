/*
 * Shows an error overlay with a message and a retry button over a camera player, driven by
 * receiver, player and error events from the CameraViewComponent base. Event handlers pick a
 * message text and post it to mHandler, which runs on the main looper, so view changes happen on
 * the main thread. The handler shows the inflated view, sets mErrorInfo, and shows or hides
 * mRetryBtn. initComponent must run before any message is handled, because the views stay null
 * until then.
 */
package com.zalnolio.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zalnolio.str.R as StrR
import com.zalnolio.ui.R
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.component.CameraViewComponent
import com.zenmerel.media.utils.AKBundlePool

/**
 * mICameraPlayer, mContext and mDeviceInfo are inherited from CameraViewComponent and may be null
 * until set.
 */
class ErrorComponent(mDeviceInfo: AKDeviceInfo) : CameraViewComponent(mDeviceInfo) {
    private var mRetryBtn: TextView? = null
    /**
     * When this is 1, showErrorView switches to the max-client message and stops the player, and
     * onErrorEvent only logs. No other value is treated specially here.
     */
    private var mMaxClient = 0
    /**
     * True between onPause and the next onResume.
     */
    private var isPause = false
    private var isNetLost = false
    /**
     * Root of the inflated error layout. initView returns it, and it is toggled between VISIBLE
     * and GONE. It is null until initComponent runs.
     */
    private var view: View? = null
    private var mErrorInfo: TextView? = null

    init {
        // Assigns the constructor value to the inherited field, as well as passing it to the super
        // constructor.
        this.mDeviceInfo = mDeviceInfo
    }

    override fun getCoverType(): Int = 101

    override fun getName(): String {
        return "loading_cover"
    }

    override fun initView(): View? {
        return view
    }

    @SuppressLint("MissingPermission")
    override fun initComponent(context: Context?) {
        super.initComponent(context)
        // Inflated with no parent, so its size comes from getLayoutParams rather than from a root
        // view.
        view = LayoutInflater.from(context).inflate(getLayout(), null)
        mErrorInfo = view?.findViewById<TextView>(R.id.error_info)
        mRetryBtn = view?.findViewById<TextView>(R.id.retry_btn)
        // Retry goes through startPlayer, which does nothing while mICameraPlayer is null.
        mRetryBtn?.setOnClickListener {
            startPlayer()
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // -1 is MATCH_PARENT for both width and height, so the overlay fills its container.
        return FrameLayout.LayoutParams(-1, -1)
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    /**
     * 刷新
     */
    override fun onStart() {
        super.onStart()
        // Each start hides the overlay through setPowerUI. If mMaxClient is 1, it posts the
        // max-client message instead.
        setPowerUI()
        setMaxClientUI()
    }

    override fun onPause() {
        super.onPause()
        AKLogUtil.akLogD(TAG, "onStop: ")
        isPause = true
    }

    override fun onStop() {
        super.onStop()
        AKLogUtil.akLogD(TAG, "onStop: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending messages so that no queued update touches the views after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onReceiverData(eventCode: Int, bundle: Bundle?) {
        super.onReceiverData(eventCode, bundle)
        when (eventCode) {
            2006 -> {
                // The !! throws if mContext is still null.
                val string = mContext!!.resources.getString(StrR.string.imi_camera_play_error2)
                showUpdateText(string)
            }

            2012 -> {
                // Throws if mDeviceInfo or isOnline is null. Only an offline result changes the
                // UI.
                val online = mDeviceInfo?.isOnline!!
                showUpdateTextDeviceOffline(online)
            }
        }
    }


    private fun setMaxClientUI() {  //最大连接数
    }

    private fun setPowerUI() {
        showErrorView(false)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // These player events hide the overlay, or show the max-client message when mMaxClient
            // is 1. All other codes are ignored.
            10011,
            10012,
            99004,
            99006,
            99010 ->
                showErrorView(false)

            else -> {}
        }
    }


    /**
     * 错误处理
     *
     * @param errorCode 错误码
     * @param bundle 错误消息
     */
    override fun onErrorEvent(errorCode: Int, bundle: Bundle?) {
        AKLogUtil.akLogE(TAG, "onErrorEvent errorCode : $errorCode")
        // In the max-client state, errors are only logged, so the max-client message stays on
        // screen.
        if (mMaxClient == 1) {
            AKLogUtil.akLogE(TAG, "mMaxClient doOnErrorEvent: eventCode  $errorCode")
            return
        }
        val textContent: String
        // -300 uses the fixed error2 text, with no code suffix.
        if (errorCode == -300) {
            textContent = mContext!!.resources.getString(StrR.string.imi_camera_play_error2)
            showUpdateText(textContent)
            return
        }
        // Example: a bundle with arg1=5 and arg3=202 gives the connections text with suffix
        // "5(202)". The bundle is non-null in this branch, so the errorCode fallback is never
        // taken here.
        textContent = if (bundle != null && bundle.getInt("arg3") == 202) {  //超过最大链接数
            mContext!!.resources.getString(
                StrR.string.imi_exceeding_maximum_number_of_connections, (bundle?.getInt("arg1") ?: errorCode).toString() + "(" + bundle.getInt("arg3") + ")"
            )
        } else {    //播放失败
            // With a null bundle, the suffix falls back to the error code and 0, so errorCode -1
            // gives "-1(0)". A bundle with no arg1 gives 0 from getInt, so the suffix becomes
            // "0(arg3)".
            mContext!!.resources.getString(
                StrR.string.imi_camera_play_error1, (bundle?.getInt("arg1") ?: errorCode).toString() + "(" + (bundle?.getInt("arg3") ?: 0) + ")"
            )
        }
        showUpdateText(textContent)
    }

    /**
     * 展示错误界面
     *
     * @param isShow 是否展示出来 true：展示出来 false ：隐藏
     */
    fun showErrorView(isShow: Boolean) {
        if (mMaxClient == 1) {  //最大连接数
            mHandler.obtainMessage(MSG_MAX_CLIENT_TEXT).sendToTarget()
            mICameraPlayer!!.stop()
        } else {
            showErrorViewUI(isShow)
        }
    }

    /**
     * Only toggles visibility. Unlike showErrorView, it ignores mMaxClient.
     */
    private fun showErrorViewUI(isShow: Boolean) {  //展示页面
        view?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showUpdateText(textContent: String) {
        // An offline device gets the offline text instead, and that path also stops the player.
        val online = mDeviceInfo?.isOnline!!
        if (online) {
            val message = mHandler.obtainMessage()
            message.what = MSG_UPDATE_PLAY_TEXT
            message.obj = textContent
            message.sendToTarget()
        } else {
            showUpdateTextDeviceOffline(false)
        }
    }

    /**
     * 设备离线
     */
    private fun showUpdateTextDeviceOffline(online: Boolean) {
        // Does nothing when online is true or mContext is null.
        if (mContext != null && !online) {
            stopPlayer()
            val textContent = mContext!!.resources.getString(StrR.string.imi_device_offline)
            val message = mHandler.obtainMessage()
            message.what = MSG_DEVICE_LINK_STATUS_TEXT
            message.obj = textContent
            message.sendToTarget()
        }
    }

    private fun stopPlayer() {
        mICameraPlayer?.stop()
    }

    private fun startPlayer() {
        if (mICameraPlayer == null) {
            return
        }
        // Sends receiver event 907 through the base, with arg1 true and arg2 the device iotId, in
        // a bundle taken from AKBundlePool.
        val bundle = AKBundlePool.obtain()
        bundle.putBoolean("arg1", true)
        bundle.putString("arg2", mDeviceInfo?.iotId)
        doReceiverEvent(907, bundle)
    }

    /**
     * 异步线程 UI更新
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_MAX_CLIENT_TEXT -> {    //超过最大链接数
                    showErrorViewUI(true)
                    val string = AKGlobalApp.getContext().getString(StrR.string.imi_max_client_3)
                    mErrorInfo?.text = string
                    mRetryBtn?.visibility = View.GONE
                }

                MSG_UPDATE_PLAY_TEXT -> {
                    // Goes through showErrorView, so in the max-client state it also queues
                    // MSG_MAX_CLIENT_TEXT and stops the player. That queued message later
                    // overwrites the text set below.
                    showErrorView(true)
                    val textContent = msg.obj as String
                    // The !! throws if this message is handled before initComponent has set the
                    // views.
                    mErrorInfo!!.text = textContent
                    mRetryBtn?.setText(StrR.string.imi_click_retry)
                    mRetryBtn!!.visibility = View.VISIBLE
                }

                MSG_UPDATE_POWER_TEXT -> {  //低耗电
                    showErrorViewUI(true)
                    val string = AKGlobalApp.getContext().getString(StrR.string.imi_power_off)
                    mErrorInfo?.text = string
                    mRetryBtn?.setText(StrR.string.imi_wake_up)
                    mRetryBtn?.visibility = View.VISIBLE
                }

                MSG_DEVICE_LINK_STATUS_TEXT -> {
                    showErrorView(true)
                    val textContent = msg.obj as String
                    mErrorInfo!!.text = textContent
                    mRetryBtn!!.visibility = View.GONE  //掉线
                }
            }
        }
    }

    fun getLayout(): Int {
        return R.layout.camera_error_retry
    }


    companion object {
        private const val TAG = "ErrorComponent"

        /**
         * Each what value selects one branch in mHandler.handleMessage, so the four values must
         * stay distinct.
         */
        const val MSG_UPDATE_PLAY_TEXT = 103  //更新的文案

        const val MSG_UPDATE_POWER_TEXT = 104  //低耗电

        const val MSG_MAX_CLIENT_TEXT = 105  //超过最大链接数

        const val MSG_DEVICE_LINK_STATUS_TEXT = 106 //设备状态：掉线
    }
}
