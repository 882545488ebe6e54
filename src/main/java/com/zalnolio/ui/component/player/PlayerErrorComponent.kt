/*
 * Shows a full-size error overlay over the video view, with a message and one button that is
 * either a retry label, a wake-up label or hidden. Error events and received data become messages
 * on a main-looper Handler, which sets the text and button state and makes the overlay visible.
 * Each text message also broadcasts 2008 under "key_all". PlayerLoadingComponent hides its own
 * view when it receives 2008. Certain player events hide the overlay again. A click on the retry
 * label hides the overlay and broadcasts ERROR_RETRY_ON_CLICK. initComponent sets the views and
 * appContext, so it has to run before any error arrives.
 */
package com.zalnolio.ui.component.player

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zalnolio.str.R.string
import com.zalnolio.ui.R.id
import com.zalnolio.ui.R.layout
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.media.player.component.VideoViewComponent

/**
 * mDeviceInfo may be null; it is read only by the click handler, to ignore clicks for shared
 * devices.
 */
class PlayerErrorComponent constructor(private val mDeviceInfo: AKDeviceInfo?) :
    VideoViewComponent() {

    private var mView: View? = null
    private var mErrorInfo: TextView? = null
    private var mRetryBtn: TextView? = null
    /**
     * Bound to the main looper, so view changes run on the UI thread whichever thread reports the
     * error.
     */
    private val mHandler: Handler
    var appContext: Context? = null

    companion object {
        private const val TAG = "PlayerErrorComponent"

        /**
         * Compared with the bundle's "arg1" for received code 20010 to choose the variant without
         * a retry button.
         */
        const val ERROR_RETRY = 3001
        const val ERROR_RETRY_ON_CLICK = 30002

        //更新播放文字
        const val MSG_UPDATE_PLAY_TEXT = 103
        //UI更新
        const val MSG_UPDATE_POWER_TEXT = 104
        /**
         * Uses a fixed string and hides the button; msg.obj is not read.
         */
        const val MSG_MAX_CLIENT_TEXT = 105

        const val MSG_UPDATE_PLAY_TEXT_NO_RETRY: Int = 106
    }

    init {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // msg.obj must be a String. The retry label is set again each time because the
                    // power-off case replaces it with the wake-up label, and the click handler
                    // ignores that label.
                    MSG_UPDATE_PLAY_TEXT -> {
                        showErrorView(true)
                        var text = msg.obj as String
                        mErrorInfo!!.setText(text)
                        mRetryBtn?.setText(string.imi_click_retry)
                        mRetryBtn!!.visibility = View.VISIBLE
                    }
                    // After this case the button shows the wake-up label, so clicks do not retry
                    // until a later message restores the retry label.
                    MSG_UPDATE_POWER_TEXT -> {
                        showErrorViewUI(true)
                        val text = appContext!!.resources.getString(string.imi_power_off)
                        mErrorInfo!!.setText(text)
                        mRetryBtn?.setText(string.imi_wake_up)
                        mRetryBtn!!.visibility = View.VISIBLE
                    }
                    MSG_MAX_CLIENT_TEXT -> {
                        showErrorViewUI(true)
                        val text = appContext!!.resources.getString(string.imi_max_client_3)
                        mErrorInfo!!.setText(text)
                        mRetryBtn!!.visibility = View.GONE
                    }
                    MSG_UPDATE_PLAY_TEXT_NO_RETRY -> {
                        showErrorView(true)
                        var text = msg.obj as String
                        mErrorInfo!!.setText(text)
                        mRetryBtn!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun showErrorView(isShow: Boolean) {
        showErrorViewUI(isShow)
    }

    /**
     * Returns early when the view is already in the requested state.
     */
    private fun showErrorViewUI(isShow: Boolean) {
        if (isShow) {
            if (mView!!.visibility == View.VISIBLE) return
            mView!!.visibility = View.VISIBLE
        } else {
            if (mView!!.visibility == View.GONE) return
            mView!!.visibility = View.GONE
        }
    }

    private fun showUpdateText(text: String) {
        val message : Message = mHandler.obtainMessage()
        message.what = MSG_UPDATE_PLAY_TEXT
        message.obj = text
        message.sendToTarget()
        // The message is only queued, so this broadcast goes out before the handler shows the
        // text.
        sendShareData("key_all", 2008)
    }

    private fun showUpdateTextNoRetry(text: String) {
        val message : Message = mHandler.obtainMessage()
        message.what = MSG_UPDATE_PLAY_TEXT_NO_RETRY
        message.obj = text
        message.sendToTarget()
        sendShareData("key_all", 2008)
    }

    fun doPropertyChange(key: String) {
        Log.d(TAG, "doPropertyChange: key $key")
    }

    override fun getCoverType(): Int {
        return 101
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    override fun getName(): String {
        return "error_cover"
    }

    override fun initComponent(context: Context?) {
        super.initComponent(context)
        appContext = context!!.applicationContext
        mView = LayoutInflater.from(context).inflate(layout.camera_error_retry, null)
        mView?.visibility = View.GONE
        mErrorInfo = mView?.findViewById(id.error_info)
        mRetryBtn = mView?.findViewById(id.retry_btn)
        mRetryBtn?.setOnClickListener {
            // For shared devices the click is ignored and the overlay stays up.
            if (mDeviceInfo != null) {
                if (mDeviceInfo.isShare) {
                    return@setOnClickListener
                }
            }
            val mBtnString: String = mRetryBtn?.text.toString()
            // Only a retry button triggers a retry; the wake-up button does nothing here
            if (!mBtnString.equals(context!!.resources.getString(string.imi_wake_up))) {
                // The overlay hides itself before announcing the retry.
                mView?.visibility = View.GONE
                sendShareData("key_all", ERROR_RETRY_ON_CLICK)
            }
        }
    }

    override fun initView(): View? {
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        Log.d(TAG, "onErrorEvent: ")
        // -88000 gets the timeout text with "(-88000)" appended. Any other code is passed as the
        // format argument of imi_camera_play_error1, so 500 fills that string's placeholder with
        // 500.
        if (eventCode == -88000){
            showUpdateText(appContext!!.resources.getString(string.imi_alarm_picture_load_time_out) + "(-88000)")
        }else {
            showUpdateText(appContext!!.resources.getString(string.imi_camera_play_error1,eventCode))
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // These four codes hide the overlay; all other player events are ignored.
            10011,
            10012,
            99005,
            99010 -> showErrorView(false)
        }
    }

    override fun onReceiverData(eventCode: Int, bundle: Bundle?) {
        super.onReceiverData(eventCode, bundle)
        when (eventCode) {
            -88000 -> {
                var text : String = appContext!!.resources.getString(string.imi_alarm_picture_load_time_out)
                showUpdateText(text + "(-88000)")
                // Together with the "key_all" broadcast inside showUpdateText, this case sends
                // 2008 twice.
                sendShareData("loading_cover", 2008)
            }
            2006 -> {
                var text : String = appContext!!.resources.getString(string.imi_camera_play_error2)
                showUpdateText(text)
            }
            20010 -> {
                // arg1 == ERROR_RETRY with a non-empty "arg2" shows arg2 without a button, and
                // with an empty or missing arg2 shows the loading-failed text. A null bundle or
                // any other arg1 (a missing key reads as 0) shows the loading-failed text with the
                // retry button.
                if (bundle != null && ERROR_RETRY == bundle.getInt("arg1")) {
                    var errorMsg : String? = bundle.getString("arg2")
                    var text : String = appContext!!.resources.getString(string.imi_loading_failed)
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showUpdateTextNoRetry(errorMsg!!)
                    } else {
                        showUpdateTextNoRetry(text)
                    }
                } else {
                    var text : String = appContext!!.resources.getString(string.imi_loading_failed)
                    showUpdateText(text)
                }
            }
        }
    }
}
