/*
 * Builds a full-size control bar over a video player: a back button, mute and full-screen toggles,
 * a pause button, a seek bar and time labels. Player events drive the bar: code 10011 stores the
 * duration and shows it, 10014 moves the seek bar, and pause or stop codes hide it. User actions
 * either go straight to AKMedia.hlsPlayerManager (volume, seek) or leave as receiver events
 * through notifyPlayerStateChange. The flags isClickPause and isPreview, together with totalTime,
 * are shared between the click listeners and the event callbacks. initComponent must run before
 * onStart and the events, since every view field is looked up there.
 */
package com.zalnolio.ui.component.player

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.zalnolio.ui.R
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.AKMedia
import com.zenmerel.media.player.component.VideoViewComponent
import com.zenmerel.media.utils.AKBundlePool
import java.util.Locale

/**
 * 现在这个组件只控制控制栏相关事情
 */
class PlayerControlComponent : VideoViewComponent(), CompoundButton.OnCheckedChangeListener {
    companion object {
        private const val TAG = "CloudControlComponent"
        /**
         * 根据秒数获取分钟
         */
        fun getMmSsDuration(_secondTime: Int): String {
            // Splits the seconds into minutes and a remainder, with minutes not capped at 59; for
            // example, 125 gives "02:05" and 3725 gives "62:05".
            var secondTime = _secondTime
            var mm = 0
            if (secondTime >= 60) {
                mm = secondTime / 60
                secondTime %= 60
            }
            return String.format("%s%s", String.format(Locale.getDefault(), "%02d:", mm),
                String.format(Locale.getDefault(), "%02d", secondTime)
            )
        }
    }

    private var mBottomView: View? = null
    private var mPlayBack: ImageView? = null
    private var mVoice: CheckBox? = null
    private var mFull: CheckBox? = null
    private var mView: View? = null
    /**
     * Set when the user taps pause, so the following 99005/99007 event doesn't send a second
     * play-state event; it is cleared on resume.
     */
    private var isClickPause = false
    /**
     * Becomes true on code 10011; until then, taps on the video never show the bottom bar.
     */
    private var isPreview = false
    /**
     * Duration taken from the 10011 bundle and used for seeking and for the progress percentage;
     * it stays 0 if that bundle was null.
     */
    private var totalTime = 0
    private var tvPlayTime: TextView? = null
    private var tvTotalTime: TextView? = null
    private var seekBar: SeekBar? = null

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
        return "controller_cover"
    }

    override fun initComponent(context: Context?) {
        super.initComponent(context)
        initView()
        mPlayBack = mView!!.findViewById(R.id.player_back)
        mBottomView = mView!!.findViewById(R.id.player_event_control)
        mFull = mView!!.findViewById(R.id.player_toolbar_full)
        // Portrait checks the full-screen box and hides back; landscape shows back and hides the
        // box. onReceiverData repeats this for code 2007, and these setChecked calls don't emit
        // 906 because the box isn't pressed.
        if (mContext!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mFull?.isChecked = true
            mPlayBack?.visibility = View.GONE
        } else {
            mPlayBack?.visibility = View.VISIBLE
            mFull?.visibility = View.GONE
        }
        mVoice = mView!!.findViewById(R.id.player_toolbar_voice)
        tvPlayTime = mView!!.findViewById(R.id.tv_play_time)
        tvTotalTime = mView!!.findViewById(R.id.tv_total_time)
        seekBar = mView!!.findViewById(R.id.seek_bar)
        initListener()
    }

    override fun initView(): View? {
        // Inflated only once, so initComponent and any later caller share the same view.
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.module_event_control_component, null)
        }
        return mView
    }


    private fun changeBottomViewState() {
        // Runs on each tap on the video view: it hides a visible bar, or shows the bar only while
        // the player is playing and preview has started. mPlayer must be set by then.
        if (mBottomView!!.visibility == View.VISIBLE) {
            mBottomView!!.visibility = View.GONE
        } else {
            if (mPlayer!!.isPlaying() && isPreview) {
                mBottomView?.visibility = View.VISIBLE
            }
        }
    }

    private fun initListener() {
        mFull?.setOnCheckedChangeListener(this)
        mVoice?.setOnCheckedChangeListener(this)
        val videoView = AKMedia.hlsPlayerManager.getVideoView()
        videoView?.setVideoViewListener { changeBottomViewState() }
        AKMedia.hlsPlayerManager.getVideoView()?.setOnCompletionListener {
            sendPlayState(false)
        }
        mView?.let {
            it.findViewById<View>(R.id.player_toolbar_pause)?.let {pause->
                pause.setOnClickListener {
                    isClickPause = true
                    sendPlayState(true)
                }
            }
        }
        mPlayBack?.let {
            it.setOnClickListener {
                //返回全屏
                notifyPlayerStateChange(906, false)
            }
        }

        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Progress is a 0–100 percentage turned into a position by multiplying first; for
            // example, 50 with totalTime 120 gives 60. With totalTime 0 it always seeks to 0.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val mProgress = seekBar.progress
                val seek = mProgress * totalTime / 100
                AKMedia.hlsPlayerManager.seekTo(seek)
            }
        })
    }


    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        Log.e(TAG, "onErrorEvent eventCode: $eventCode")
    }

    override fun onReceiverData(eventCode: Int, bundle: Bundle?) {
        super.onReceiverData(eventCode, bundle)
        Log.e(TAG, "onReceiverData eventCode: $eventCode")
        if (eventCode == 2007) {
            var isPortrait = mContext!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            //切换全屏和竖屏
            mFull!!.isChecked = isPortrait
            mFull!!.visibility = if (isPortrait) View.VISIBLE else View.GONE
            mPlayBack!!.visibility = if (isPortrait) View.GONE else View.VISIBLE
        }
    }


    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        AKLogUtil.akLogI(TAG, "onPlayerEvent eventCode $eventCode bundle $bundle")
        when (eventCode) {
            99004, 99006 -> {
                this.handleResumePlayer()
            }
            // Pauses caused by the pause button are skipped, because sendPlayState(true) has
            // already run for them.
            99005, 99007 -> {
                if (!isClickPause) {
                    this.sendPlayState(false)
                }
            }
            10014 -> {
                updateSeekBar(bundle)
            }
            10011 -> {
                initPlayTotalTime(bundle)
            }
        }
    }

    private fun handleResumePlayer() {
        // Shows the bar again only after a user pause, then clears the flag for the next pause.
        if (isClickPause) {
            mBottomView!!.visibility = View.VISIBLE
        }
        isClickPause = false
    }

    override fun onStart() {
        super.onStart()
        // Setting isChecked here is ignored by onCheckedChanged because the box isn't pressed;
        // code 902 carries the voice-on state instead.
        val isOpenVoice  = !mPlayer!!.isMute()
        mVoice!!.isChecked = isOpenVoice
        notifyPlayerStateChange(902, isOpenVoice)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val viewId = buttonView.id
        AKLogUtil.akLogI(TAG, "onCheckedChanged  viewId: $viewId ,isChecked: $isChecked")
        // Only user taps pass this check; programmatic setChecked calls from initComponent,
        // onStart and code 2007 leave isPressed false.
        if (!buttonView.isPressed) {
            return
        }
        if (R.id.player_toolbar_voice == viewId) {
            mVoice!!.isChecked = isChecked
            val volume: Float = if (isChecked) 1f else 0f
            AKMedia.hlsPlayerManager.setVolume(volume)
        } else if (R.id.player_toolbar_full == viewId) {
            mFull!!.isChecked = isChecked
            notifyPlayerStateChange(906, isChecked)
        }
    }

    private fun initPlayTotalTime(bundle: Bundle?) {
        isPreview = true
        mBottomView!!.visibility = View.VISIBLE
        seekBar!!.progress = 0
        // Bundle.getInt returns 0 when the key is absent, so duration is null only for a null
        // bundle.
        val duration : Int? =bundle?.getInt("duration")
        AKLogUtil.akLogD(TAG, "initPlayTotalTime duration $duration")
        if (duration != null) {
            totalTime = duration
            tvTotalTime!!.text = getMmSsDuration(totalTime)
        }
    }

    private fun updateSeekBar(bundle: Bundle?) {
        // A missing or null "currentTime" returns early, and the value must be a Double or a Long
        // or the cast fails. For example, 30 with totalTime 120 sets the progress to 25; the
        // progress is left unchanged while totalTime is 0.
        val current = bundle!!["currentTime"] ?: return
        var currentTime = (if (current is Double) { current } else { (current as Long) * 1.0 })
        if (-1.0 == currentTime) {
            currentTime = -1.0
        }
        tvPlayTime!!.text = getMmSsDuration(currentTime.toInt())
        if (totalTime > 0) {
            seekBar!!.progress = (currentTime * 100 / totalTime).toInt()
        }
    }


    private fun sendPlayState(isPause: Boolean) {
        Log.d(TAG, "sendPlayState isPause: $isPause")
        // Hides the bar and emits code 907 with isPause: true from the pause button, and false
        // from completion or a pause the user didn't make.
        AKGlobalCoroutine.runOnMain {
            mBottomView!!.visibility = View.GONE
            notifyPlayerStateChange(907, isPause)
        }
    }

    private fun notifyPlayerStateChange(
        eventCode: Int,
        arg1: Boolean
    ){
        // Every outgoing event uses a pooled bundle carrying the flag under "arg1", which is
        // handed to doReceiverEvent.
        val bundle = AKBundlePool.obtain()
        bundle.putBoolean("arg1", arg1)
        doReceiverEvent(eventCode, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
