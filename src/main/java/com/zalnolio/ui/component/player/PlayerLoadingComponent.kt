/*
 * Shows a full-size loading overlay with an animated image and a progress or status line. Updates
 * go through a main-looper Handler: progress and text messages call loadingViewShow(true), and
 * MSG_UPDATE_PLAY_FINISH calls loadingViewShow(false), which also stops the animation. Player
 * events, pause and errors feed these messages. Data codes from other components, such as 2008,
 * 2009 and PlayerErrorComponent.ERROR_RETRY_ON_CLICK, set visibility directly. initComponent has
 * to run first, because the handler and callbacks dereference the view and the animation.
 */
package com.zalnolio.ui.component.player

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zalnolio.str.R.string
import com.zalnolio.ui.R.id
import com.zalnolio.ui.R.layout
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.media.player.component.VideoViewComponent

class PlayerLoadingComponent constructor(private val mDeviceInfo: AKDeviceInfo) :
    VideoViewComponent() {

    private var mView: View? = null
    /**
     * Shows either a progress tip from CameraUtils or a status string.
     */
    private var mLoadProgress: TextView? = null

    private val mHandler: Handler

    //动画
    private var animationDrawable: AnimationDrawable? = null

    companion object {
        private const val TAG = "ALLoadingComponent"

        const val MSG_UPDATE_PLAY_PROGRESS = 101
        const val MSG_UPDATE_PLAY_TEXT = 103
        /**
         * Serves both as a received event code and as the value expected in the bundle's "arg1".
         */
        const val ONLY_SHOW_ANIMA = 2001
        /**
         * The handler matches this value by the literal -102.
         */
        const val MSG_UPDATE_PLAY_FINISH = -102
    }


    /**
     * Posts a Runnable, so even when called from the handler, the visibility change runs after the
     * messages already queued. Starting or stopping the animation happens only on an actual
     * visibility change, which keeps start and stop paired.
     */
    private fun loadingViewShow(isShow: Boolean) {
        Log.d(TAG, "loadingViewShow: isShow" + isShow)
        mHandler.post(Runnable {
            if (isShow)
            {
                Log.d(TAG,"loadingViewShow: isShow" + isShow + "mPlayer.isPlaying() " + mPlayer!!.isPlaying() + " mView.getVisibility() != View.VISIBLE" + (mView!!.visibility != View.VISIBLE))
                // A request to show is dropped while mPlayer is not playing, although the text set
                // by the caller still changes.
                if(!mPlayer!!.isPlaying()) return@Runnable
                if(mView!!.visibility != View.VISIBLE){
                    //展示loading图
                    mView!!.visibility = View.VISIBLE
                    animationDrawable!!.start()
                }
            }
            else{
                if(mView!!.visibility != View.GONE){
                    //隐藏loading图
                    mView!!.visibility = View.GONE
                    animationDrawable!!.stop()
                }
            }
        })
    }

    init {
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_UPDATE_PLAY_PROGRESS -> {
                        loadingViewShow(true)
                        // The progress value comes in arg1 and is turned into display text by
                        // CameraUtils.getProgressTip. The text is set at once, while the
                        // visibility change is deferred through post.
                        var progress = msg.arg1
                        var percentTxt = CameraUtils.getProgressTip(progress)
                        mLoadProgress!!.text = percentTxt
                        return
                    }
                    MSG_UPDATE_PLAY_TEXT -> {
                        loadingViewShow(true)
                        var text = msg.obj as String
                        mLoadProgress!!.text = text
                    }
                    -102 -> {
                        loadingViewShow(false)
                    }
                }
            }
        }
    }

    private fun showUpdateProgress(progress: Int) {
        // The progress value is carried in arg1, which MSG_UPDATE_PLAY_PROGRESS reads back.
        var message : Message = mHandler.obtainMessage()
        message.what = MSG_UPDATE_PLAY_PROGRESS
        message.arg1 = progress
        message.sendToTarget()
    }

    private fun showUpdateText(text: String) {
        // Drops text that is still pending, so when several updates arrive before the handler
        // runs, only the latest is shown.
        mHandler.removeMessages(MSG_UPDATE_PLAY_TEXT)
        var message : Message = mHandler.obtainMessage()
        message.what = MSG_UPDATE_PLAY_TEXT
        message.obj = text
        message.sendToTarget()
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
        return "loading_cover"
    }

    override fun initComponent(context: Context?) {
        super.initComponent(context)
        // Inflated without a parent; the host applies the parameters from getLayoutParams.
        mView = LayoutInflater.from(context).inflate(layout.camera_progress, null)
        mLoadProgress = mView?.findViewById(id.loading_progress)
        // The initial text is the progress tip for 0.
        var progress = CameraUtils.getProgressTip(0)
        mLoadProgress?.setText(progress)

        val loadingImage = mView?.findViewById<ImageView>(id.loading_anim)

        // Throws if the image has no drawable or its drawable is not an AnimationDrawable.
        animationDrawable = loadingImage?.drawable as AnimationDrawable
        // The animation starts here without changing visibility, so it runs whatever state the
        // inflated layout gives the view.
        animationDrawable!!.start()
    }

    override fun initView(): View? {
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending messages and posted Runnables, so none of them touch the views after
        // destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // Any error event hides the overlay.
        loadingViewShow(false)
    }

    override fun onPause() {
        super.onPause()
        // Queued rather than applied directly, so it takes effect after earlier pending updates.
        mHandler.obtainMessage(MSG_UPDATE_PLAY_FINISH).sendToTarget()
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // 10011, 99005 and 99007 hide the overlay, 10012 shows the loading text, and other
            // codes are ignored.
            10011,
            99005 -> mHandler.obtainMessage(MSG_UPDATE_PLAY_FINISH).sendToTarget()
            10012 -> {
                var text : String = mView!!.resources.getString(string.imi_loading)
                showUpdateText(text)
            }
            99007 -> mHandler.obtainMessage(MSG_UPDATE_PLAY_FINISH).sendToTarget()
        }
    }

    override fun onReceiverData(eventCode: Int, bundle: Bundle?) {
        super.onReceiverData(eventCode, bundle)

        when (eventCode) {
            ONLY_SHOW_ANIMA -> {

                // With arg1 == ONLY_SHOW_ANIMA, the view and animation are shown directly, without
                // the isPlaying check. A null bundle queues the initial-buffer text, which is
                // subject to that check. A bundle with any other arg1 does nothing.
                if (bundle != null) {
                    if (bundle.getInt("arg1") == ONLY_SHOW_ANIMA) {
                        //展示loading图
                        mView!!.visibility = View.VISIBLE

                        animationDrawable!!.start()
                    }
                } else {
                    var text : String = mContext!!.getString(string.imi_camera_play_initial_buffer)
                    showUpdateText(text)
                }
            }
            2008 -> {
                // Visibility is set directly, not through mHandler, and the animation is left
                // running.
                mView!!.visibility = View.GONE
            }
            2009 -> {
                mView!!.visibility = View.VISIBLE
            }
            PlayerErrorComponent.ERROR_RETRY_ON_CLICK -> {
                //重试
                var text : String = mContext!!.getString(string.imi_loading)
                showUpdateText(text)
                // Visibility is set immediately, so the overlay appears even when the queued
                // text's isPlaying check later skips the show.
                mView!!.visibility = View.VISIBLE

                animationDrawable!!.start()
            }
        }
    }
}
