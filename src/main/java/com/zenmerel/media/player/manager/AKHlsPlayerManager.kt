/*
 * Manages a single HLS video view as a process-wide singleton. It lazily builds one CommVideoView
 * on the global application context, backs it with an HlsPlayer, and forwards playback, recording,
 * screenshot and listener calls to it. setDataSource, addPlayerViewComponent and
 * setPlayerViewEventListener only store values in inherited fields, and initVideoPlayer later
 * applies them to the view. Most other calls are null-safe forwards, so before initVideoPlayer or
 * after destroy they do nothing, and queries return 0, an empty string, false or null. destroy
 * drops the view, so the next initVideoPlayer builds a fresh one.
 */
package com.zenmerel.media.player.manager

import android.os.Bundle
import android.text.TextUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.component.BaseComponent
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.media.player.videoviewImpl.CommVideoView
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.p2p.listener.IRecordTimeListener
import app.player.BasePlayerReceiver
import app.player.HlsPlayer
import recording.RecordCallback

object AKHlsPlayerManager : BasePlayerReceiver() {
    /**
     * The only view this manager drives; it is null until initVideoPlayer or setVideoView sets it,
     * and null again after destroy.
     */
    private var mPlayerView: CommVideoView? = null
    const val TAG = "AKHlsPlayerManager"

    /**
     * Keeps the caller's map itself, not a copy, so later edits to that map are seen by the next
     * initVideoPlayer, which re-adds every entry.
     */
    fun addPlayerViewComponent(viewComponentMap: MutableMap<String, BaseComponent>) {
        componentViewMap = viewComponentMap
    }

    /**
     * Returns at once when there is no view; otherwise it strips the components before destroying
     * the view, then clears the reference so later forwards become no-ops.
     */
    fun destroy() {
        if (mPlayerView == null) return
        mPlayerView!!.removeALlComponent()
        if (mPlayerView != null) {
            mPlayerView!!.destroy()
        }
        mPlayerView = null
    }

    fun getAVInfo(): AKAVInfo? {
        return mPlayerView?.getAVInfo()
    }

    fun getCurrentPosition(): Int {
        return mPlayerView?.getCurrentPosition() ?: 0
    }

    fun getDuration(): Int {
        return mPlayerView?.getDuration() ?: 0
    }

    fun getSpeed(): Int {
        return mPlayerView?.getSpeed() ?: 0
    }

    fun getState(): Int {
        return mPlayerView?.getState() ?: 0
    }

    fun getStreamConnectType(): String {
        return mPlayerView?.getStreamConnectType() ?: ""
    }

    fun getVideoHeight(): Int? {
        return mPlayerView?.getVideoHeight();
    }

    fun getVideoView(): BaseVideoView<*, *>? {
        return mPlayerView
    }

    fun getVideoWidth(): Int? {
        return mPlayerView?.getVideoWidth();
    }

    /**
     * Throws IllegalArgumentException for a null or empty iotId. The HlsPlayer proxy is bound to
     * an iotId only while the view is not yet initialled. Calling again with another iotId on a
     * live view therefore keeps the first player, though the new iotId still goes into the data
     * bundle.
     */
    fun initVideoPlayer(iotId: String?) {
        AKLogUtil.akLogI(TAG, "initVideoPlayer iotId = $iotId,dataSource = $mDataSource")
        if (TextUtils.isEmpty(iotId)) {
            throw IllegalArgumentException("iotId is null")
        }
        if (mPlayerView == null) {
            mPlayerView = CommVideoView(AKGlobalApp.getContext())
        }
        if (!mPlayerView!!.isIsInitialled()) {
            mPlayerView!!.setPlayProxy(HlsPlayer(AKGlobalApp.getContext(), iotId!!))
        }

        // Components are cleared and re-added from componentViewMap on every call so the view
        // matches the current map; a key removed from the map since the last call disappears from
        // the view.
        mPlayerView!!.removeALlComponent()
        // iotId is put first, so a stored data source that also holds an iotId key overwrites it
        // during putAll.
        val bundle = AKBundlePool.obtain()
        bundle.putString("iotId", iotId)
        for ((key, value) in componentViewMap) {
            mPlayerView!!.addCameraViewComponent(key, value)
        }
        val dataSource = mDataSource
        if (dataSource != null) {
            bundle.putAll(dataSource)
        } else {
            // The fallback is only created, never invoked, so a missing data source is tolerated
            val requireDataSource = { mDataSource ?: throw IllegalStateException("Required value was null.") }
        }
        mPlayerView?.let {
            it.setDataSource(bundle)
            // Reapplies the view's own mute state after the new source is set: muted gives volume
            // 0, otherwise full volume 1.
            it.setVolume(if (it.isMute()) 0f else 1f)
        }

        // The stored receiver and error listeners are handed over only on first initialisation, so
        // changing those fields later does not reach an initialled view; an initialled view only
        // commits the components re-added above.
        if (!mPlayerView!!.isIsInitialled()) {
            mPlayerView?.let {
                it.registerViewEventListener(mReceiverEventListener)
                it.registerOnErrorEventListener(mOnErrorEventListener);
                it.initial(0);
                it.setAspectRatio(5);
            }
        } else {
            mPlayerView!!.commitComponent()
        }
    }

    fun isMute(): Boolean {
        return mPlayerView?.isMute() ?: false;
    }

    fun isPlaying(): Boolean {
        return mPlayerView?.isPlaying() ?: false;
    }

    fun isRecording(): Boolean {
        return mPlayerView?.isRecording() ?: false;
    }

    fun isStopped(): Boolean {
        return mPlayerView?.isStopped() ?: false;
    }

    fun isUseExternalRender(): Boolean {
        return false
    }

    fun option(code: Int, bundle: Bundle?) {
        mPlayerView?.option(code, bundle);
    }

    fun pause() {
        mPlayerView?.pause()
    }

    /**
     * Starts playback right after preparing, so callers need not call start separately.
     */
    fun prepare() {
        mPlayerView?.prepare();
        mPlayerView?.start();
    }

    /**
     * Null is ignored, and with no view yet the listener is dropped rather than kept, so listeners
     * must be registered after initVideoPlayer; the other listener setters below behave the same
     * way.
     */
    override fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        if (onErrorEventListener != null) {
            mPlayerView?.registerOnErrorEventListener(onErrorEventListener)
        }
    }

    override fun registerOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        if (onPlayerEventListener != null) {
            mPlayerView?.registerOnPlayerEventListener(onPlayerEventListener)
        }
    }

    fun reset() {
        mPlayerView?.reset()
    }

    fun resume() {
        mPlayerView?.resume()
    }

    fun seekTo(timeMs: Int) {
        mPlayerView?.seekTo(timeMs)
    }

    /**
     * Only stores the bundle; it takes effect at the next initVideoPlayer.
     */
    fun setDataSource(dataSource: Bundle?) {
        mDataSource = dataSource
    }

    override fun setOnExternalRenderListener(onExternalRenderListener: OnExternalRenderListener?) {
        if (onExternalRenderListener != null) {
            mPlayerView?.setOnExternalRenderListener(onExternalRenderListener)
        }
    }

    override fun setOnPreparedListener(onPreparedListener: IPlayer.OnPreparedListener?) {
        if (onPreparedListener != null) {
            mPlayerView?.setOnPreparedListener(onPreparedListener)
        }
    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: OnVideoSizeChangedListener?) {
        if (onVideoSizeChangedListener != null) {
            mPlayerView?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
        }
    }

    /**
     * Only stores the listener, which is used when initVideoPlayer initialises a view that is not
     * yet initialled.
     */
    fun setPlayerViewEventListener(ieventHandler: IReceiverEventListener?) {
        mReceiverEventListener = ieventHandler
    }

    fun setRecordTimeListener(recordTimeListener: IRecordTimeListener?) {
        mPlayerView?.setRecordTimeListener(recordTimeListener)
    }

    fun setSpeed(value: Int) {
        mPlayerView?.setSpeed(value)
    }

    fun setUseExternalRender(value: Boolean) {

    }

    /**
     * Replaces the managed view; it must be a CommVideoView for the cast to succeed.
     */
    fun setVideoView(videoView: BaseVideoView<*, *>?) {
        mPlayerView = videoView as CommVideoView
    }

    fun setVolume(value: Float) {
        mPlayerView?.setVolume(value);
    }

    fun start() {
        mPlayerView?.start()
    }

    fun startRecord(path: String?) {
        mPlayerView?.startRecord(path)
    }

    fun stop() {
        mPlayerView?.stop()
    }

    fun stopRecord(recordListener: RecordCallback?) {
        mPlayerView?.stopRecord(recordListener)
    }

    override fun unRegisterOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        if (onErrorEventListener != null) {
            mPlayerView?.unRegisterOnErrorEventListener(onErrorEventListener)
        }
    }

    override fun unRegisterOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        if (onPlayerEventListener != null) {
            mPlayerView?.unRegisterOnPlayerEventListener(onPlayerEventListener)
        }
    }

    fun screenshot(snapCallback: ISnapCallback?) {
        mPlayerView?.screenshot(snapCallback)
    }

    fun screenshot(width: Float, height: Float, snapCallback: ISnapCallback?) {
        mPlayerView?.screenshot(width, height, snapCallback);
    }
}
