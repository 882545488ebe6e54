/*
 * Shows a full-size loading overlay over a camera player, with an animated image and a progress
 * text, driven by player and receiver events. initComponent inflates the layout and must run
 * first, because the handler and the show/hide code dereference the view, text and animation it
 * sets. Event callbacks become messages on a main-looper handler, whose handleMessage shows or
 * hides the overlay through loadingViewShow and writes either a percentage or a plain text line.
 */
package com.zalnolio.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zalnolio.ui.R
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.component.CameraViewComponent

open class LoadingComponent(mDeviceInfo: AKDeviceInfo?) : CameraViewComponent(mDeviceInfo) {

    companion object {
        private const val TAG = "LoadingComponent"
        const val MSG_UPDATE_PLAY_FINISH = -102
        const val MSG_UPDATE_PLAY_PROGRESS = 101
        const val MSG_UPDATE_PLAY_TEXT = 103
    }

    /**
     * When true, initComponent leaves the overlay visible and starts the animation at once; when
     * false, the overlay starts hidden until a progress or text message arrives.
     */
    private var mShowDefault = true

    private var mMaxClient = 0

    private var powerOn = false

    private var animationDrawable: AnimationDrawable? = null

    private var loadingImageView: ImageView? = null

    /**
     * Bound to the main looper, so messages sent from any thread update views on the UI thread.
     * Progress text is the tip for the value, then the number and a percent sign; for example,
     * progress 40 gives the tip followed by "40%".
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_UPDATE_PLAY_FINISH -> {
                    loadingViewShow(false)
                }
                MSG_UPDATE_PLAY_PROGRESS -> {
                    loadingViewShow(true)
                    val progress: Int = msg.arg1
                    val progressTip: String = CameraUtils.getProgressTip(progress)
                    mLoadProgress!!.text = progressTip + progress + "%"
                }
                MSG_UPDATE_PLAY_TEXT -> {
                    loadingViewShow(true)
                    val text = msg.obj as String
                    mLoadProgress!!.text = text
                }
            }
        }
    }
    var view: View? = null
        private set
    var mLoadProgress: TextView? = null

    /**
     * Both branches check the current visibility first, so repeated calls don't restart or stop
     * the animation again. Showing is posted with no delay, while hiding is posted 50 ms later.
     */
    private fun loadingViewShow(isShow: Boolean) {
        if (isShow) {
            mHandler.post {
                if (view?.visibility != View.VISIBLE) {
                    view?.visibility = View.VISIBLE
                    animationDrawable!!.start()
                }
            }
        } else {
            mHandler.postDelayed({
                if (view?.visibility != View.GONE) {
                    view?.visibility = View.GONE
                    animationDrawable!!.stop()
                }
            }, 50)
        }
    }

    private fun setMaxClientUI() {

    }

    private fun showUpdateProgress(progress: Int) {
        mHandler.obtainMessage().apply {
            what = MSG_UPDATE_PLAY_PROGRESS
            arg1 = progress
            sendToTarget()
        }
    }


    /**
     * Removes any text message still queued before sending, so only the newest text is shown;
     * progress messages are not cleared this way.
     */
    private fun showUpdateText(msg: String) {
        mHandler.removeMessages(MSG_UPDATE_PLAY_TEXT)
        mHandler.obtainMessage().apply {
            what = MSG_UPDATE_PLAY_TEXT
            obj = msg
            sendToTarget()
        }
    }

    override fun getCoverType(): Int {
        return 101
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun getName(): String {
        return "loading_cover"
    }

    override fun initComponent(context: Context?) {
        super.initComponent(context)
        // Inflated with no parent, so the layout root's own parameters are not applied;
        // getLayoutParams gives the match-parent size.
        val thisView: View = LayoutInflater.from(context).inflate(R.layout.camera_progress, null)
        view = thisView

        mLoadProgress = thisView.findViewById(R.id.loading_progress)
        val progressTip: String = CameraUtils.getProgressTip(0)
        mLoadProgress?.text = progressTip
        loadingImageView = view!!.findViewById<View>(R.id.loading_anim) as ImageView
        // The loading_anim image must hold an AnimationDrawable, or this cast throws.
        animationDrawable = loadingImageView!!.drawable as AnimationDrawable
        view!!.visibility = if (mShowDefault) View.VISIBLE else View.GONE
        if (mShowDefault) {
            animationDrawable!!.start()
        }
    }

    override fun initView(): View? {
        return view
    }

    override fun onErrorEvent(errorCode: Int, bundle: Bundle?) {
            loadingViewShow(false)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        AKLogUtil.akLogI(TAG, "onPlayerEvent: $eventCode bundle: $bundle")

        // Codes 10011, 10013, 99005 and 99007 hide the overlay, and 10012 shows 100. Code 99010
        // reads the percentage from the bundle's "currentTime" int, so a null bundle throws there.
        when (eventCode) {
            10011, 10013, 99005, 99007 -> {
                mHandler.obtainMessage(MSG_UPDATE_PLAY_FINISH).sendToTarget()
            }
            10012 -> {
                showUpdateProgress(100)
            }
            99010 -> {
                showUpdateProgress(bundle!!.getInt("currentTime"))
            }
        }
    }

    override fun onReceiverData(eventCode: Int, bundle: Bundle?) {
        super.onReceiverData(eventCode, bundle)
        // Only code 2001 is handled: it shows the initial-buffer string as plain text, and
        // mContext must be set by then.
        if (eventCode == 2001) {
            val showBuffer = mContext!!.getString(com.zalnolio.str.R.string.imi_camera_play_initial_buffer)
            showUpdateText(showBuffer)
        }
    }

    /**
     * Takes a View visibility constant and needs initComponent to have run first.
     */
    fun setLoadProgressTextVisible(visible: Int) {
        mLoadProgress!!.visibility = visible
    }
}
