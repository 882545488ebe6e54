/*
 * Keeps one camera video view for the whole process and passes playback, recording, talk,
 * screenshot and P2P calls to that view or to its camera player. The component map, data source
 * and receiver listener are stored first and only read by initVideoPlayer, so they must be set
 * before it runs. initVideoPlayer creates the view if needed, rebuilds its components and data
 * source, then either sets up rendering or registers listeners again; prepare then starts
 * playback. Calls that reach the view do nothing while it is null, and getters then return 0,
 * false, an empty string or null.
 */
package com.zenmerel.media.player.manager

import android.os.Bundle
import android.text.TextUtils
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.CameraPlayerProxy
import com.zenmerel.media.player.ICameraPlayer
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.component.BaseComponent
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.media.player.videoview.BaseCameraVideoView
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.media.player.videoview.CameraViewCompat
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import com.zenmerel.p2p.listener.IRecordTimeListener
import app.player.BasePlayerReceiver
import app.render.support.RenderMode
import render.RenderPlane
import render.RenderViewType
import recording.RecordCallback
import java.nio.ByteBuffer

object AKLivePlayerManager : BasePlayerReceiver() {
    const val TAG = "AKLivePlayerManager"
    /**
     * The only view every call reaches; setVideoView or initVideoPlayer sets it, and destroy sets
     * it back to null.
     */
    private var mPlayerView: BaseCameraVideoView? = null

    /**
     * Stores the caller's map by reference and does not copy it, so the clear() in destroy also
     * empties the caller's map.
     */
    fun addPlayerViewComponent(viewComponentMap: MutableMap<String, BaseComponent>) {
        componentViewMap = viewComponentMap
    }

    fun screenshot(snapCallback: ISnapCallback?) {
        mPlayerView?.screenshot(snapCallback)
    }

    fun screenshot(width: Float, height: Float, snapCallback: ISnapCallback?) {
        mPlayerView?.screenshot(width, height, snapCallback)
    }

    @JvmStatic
    val isBinocularCamera: Boolean
        get() = false

    fun getAVInfo(): AKAVInfo? {
        return mPlayerView?.getAVInfo()
    }

    /**
     * With no view this returns 0, which looks the same as a real volume of 0; getSpeed and
     * getState follow the same rule.
     */
    fun getSpeakVolume(): Int {
        return mPlayerView?.getSpeakVolume() ?: 0
    }

    fun getSpeed(): Int {
        return mPlayerView?.getSpeed() ?: 0
    }

    fun getState(): Int {
        return mPlayerView?.getState() ?: 0
    }

    val streamConnectType: String
        get() {
            return mPlayerView?.getStreamConnectType() ?: ""
        }

    /**
     * Returns null rather than 0 when there is no view, unlike the Int getters above.
     */
    fun getVideoHeight(): Int? {
        return mPlayerView?.getVideoHeight()
    }

    fun getVideoWidth(): Int? {
        return mPlayerView?.getVideoWidth()
    }

    fun getVideoView(): BaseVideoView<*, *>? {
        return mPlayerView
    }

    /**
     * Requires a non-empty iotId: TextUtils.isEmpty is true for both null and "", so either one
     * throws IllegalArgumentException before any view is created.
     */
    fun initVideoPlayer(
        iotId: String?
    ) {
        AKLogUtil.akLogI(TAG, "initVideoPlayer iotId = $iotId,mPlayerView:$mPlayerView")
        if (TextUtils.isEmpty(iotId)) {
            throw IllegalArgumentException("iotId is null")
        }

        if (mPlayerView == null) {
            mPlayerView = CameraViewCompat.create(AKGlobalApp.getContext())
        }
        // Only a view that is not yet initialised gets a proxy; a view already initialised keeps
        // its proxy, whose player takes the new iotId from the data source set below.
        if (!mPlayerView!!.isIsInitialled) { //第一次初始化
            mPlayerView!!.setCameraPlayProxy(CameraPlayerProxy(iotId))
        }
        // Components are removed before every entry of componentViewMap is added back under its
        // map key.
        mPlayerView!!.removeALlComponent()
        // The iotId argument goes into the bundle first and the stored data source is merged after
        // it, so a stored "iotId" key replaces the argument: passing "A" with a stored iotId of
        // "B" sends "B" to the view.
        val bundle = AKBundlePool.obtain()
        bundle.putString("iotId", iotId)
        for ((key, value) in componentViewMap) {
            mPlayerView!!.addCameraViewComponent(key, value)
        }
        // A local copy lets the null check smart-cast the mutable inherited property.
        val mDataSource = mDataSource
        if (mDataSource != null) {
            bundle.putAll(mDataSource)
        }
        mPlayerView?.setDataSource(bundle)
        // The initialised state is read again after the data source is set
        if (!mPlayerView?.isIsInitialled!!) {
            mPlayerView?.run {
                // The plane is made in YUV preview mode and set to horizontal split before
                // initial() gets it, and both listeners are registered before initial() runs.
                val mCustomRenderMode: RenderMode = RenderMode.RENDER_PREVIEW_VIDEO_YUV
                val renderPlane =
                    mCustomRenderMode.createPlane(RenderViewType.Plane)
                // The bps calculation is handed to AKGlobalCoroutine.runOn; iotId is still a
                // nullable type here, so the lambda checks it again with let.
                AKGlobalCoroutine.runOn {
                    iotId?.let { AKP2pClient.calculateBps(it) }
                }
                this.registerViewEventListener(mReceiverEventListener)
                this.registerOnErrorEventListener(mOnErrorEventListener)
                renderPlane.setPlaneType(RenderViewType.Plane_HORIZONTAL_SPLIT)
                AKLogUtil.akLogI(TAG, "initVideoPlayer mPlayerView init# " + mPlayerView)
                this.initial(renderPlane)

                // Aspect ratio and split mode are applied only after initial() has received the
                // render plane.
                setAspectRatio()

                this.setSplitMode(0)
            }
        } else {
            // An already initialised view skips building a plane and only registers the listeners
            // again and commits its components.
            mPlayerView?.run {
                this.registerViewEventListener(mReceiverEventListener)
                this.registerOnErrorEventListener(mOnErrorEventListener)
                this.commitComponent()
            }
        }
    }

    /**
     * Passes the fixed value 5 to the view.
     */
    private fun setAspectRatio() {
        mPlayerView?.setAspectRatio(5)
    }

    fun isMute(): Boolean {
        return mPlayerView?.isMute() ?: false
    }

    val isPlaying: Boolean
        get() {
            return mPlayerView?.isPlaying() ?: false
        }

    val isRecording: Boolean
        get() {
            return mPlayerView?.isRecording() ?: false
        }

    /**
     * The nullable cast yields null when the view or its player is null, and the result then falls
     * back to false.
     */
    val isSpeaking: Boolean
        get() {
            return (mPlayerView?.player as ICameraPlayer?)?.isSpeaking() ?: false
        }

    val isStopped: Boolean
        get() {
            return mPlayerView?.isStopped() ?: false
        }

    val isUseExternalRender: Boolean
        get() {
            return false
        }

    /**
     * Like the other player calls, this casts the view's player to ICameraPlayer; the call is
     * dropped when either one is null, and a player of any other type makes the cast throw
     * ClassCastException.
     */
    fun operationFile(cmdType: Int, timeStamps: List<Long>) {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.operationFile(cmdType, timeStamps)
    }

    fun option(code: Int, bundle: Bundle?) {
        mPlayerView?.option(code, bundle)
    }

    /**
     * prepare and start are both sent to the view, in that order, and neither happens without a
     * view.
     */
    fun prepare() {
        AKLogUtil.akLogI(TAG, "prepare:$mPlayerView")
        mPlayerView?.prepare()
        mPlayerView?.start()
    }

    /**
     * A null listener is ignored and does not clear a listener that is already registered; the
     * other register and set overrides below follow the same rule.
     */
    override fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        onErrorEventListener?.let {
            mPlayerView?.registerOnErrorEventListener(it)
        }
    }

    override fun registerOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        onPlayerEventListener?.let {
            mPlayerView?.registerOnPlayerEventListener(it)
        }
    }

    fun registerP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?) {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.registerP2pDataChannelListener(dataChannelListener)
    }

    fun reset() {
        mPlayerView?.reset()
    }

    /**
     * Passes the buffer and the binary flag to the camera player; without a view or player the
     * data is dropped with no error.
     */
    fun sendP2pData(data: ByteBuffer, isBinary: Boolean) {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.sendP2pData(data, isBinary)
    }

    /**
     * Only stored; it is merged into the bundle on the next initVideoPlayer call.
     */
    fun setDataSource(dataSource: Bundle?) {
        mDataSource = dataSource
    }

    override fun setOnExternalRenderListener(onExternalRenderListener: OnExternalRenderListener?) {
        onExternalRenderListener?.let {
            mPlayerView?.setOnExternalRenderListener(it)
        }
    }

    override fun setOnPreparedListener(onPreparedListener: IPlayer.OnPreparedListener?) {
        onPreparedListener?.let {
            mPlayerView?.setOnPreparedListener(it)
        }
    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: OnVideoSizeChangedListener?) {
        onVideoSizeChangedListener?.let {
            mPlayerView?.setOnVideoSizeChangedListener(it)
        }
    }

    /**
     * Only stored; initVideoPlayer registers it with the view, so calling this after
     * initialisation has no effect until the next initVideoPlayer.
     */
    fun setPlayerViewEventListener(receiverEventListener: IReceiverEventListener?) {
        mReceiverEventListener = receiverEventListener
    }

    fun setRecordTimeListener(recordTimeListener: IRecordTimeListener?) {
        mPlayerView?.setRecordTimeListener(recordTimeListener)
    }


    fun setResolution(res: Int) {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.setResolution(res)
    }

    fun setSleep(sleep: Int) {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.setSleep(sleep)
    }

    fun setSpeed(value: Int) {
    }

    fun setUseExternalRender(value: Boolean) {
    }

    /**
     * The safe cast stores null when the view is not a BaseCameraVideoView, which also drops any
     * view held before.
     */
    fun setVideoView(videoView: BaseVideoView<*, *>?) {
        mPlayerView = videoView as? BaseCameraVideoView
        AKLogUtil.akLogD(TAG, "setVideoView mPlayerView:$mPlayerView")
    }

    fun setVoiceChangeType(type: Int) {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.setVoiceChangeType(type)
    }

    fun setVolume(volume: Float) {
        mPlayerView?.setVolume(volume)
    }

    fun start() {
        mPlayerView?.start()
    }

    fun startRecord(path: String?) {
        mPlayerView?.startRecord(path)
    }

    fun startSpeak() {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.startSpeak()
    }

    fun stop() {
        mPlayerView?.stop()
    }

    fun stopRecord(recordListener: RecordCallback?) {
        mPlayerView?.stopRecord(recordListener)
    }

    fun stopSpeak() {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.stopSpeak()
    }

    /**
     * Inside run the receiver is the view, so destroy() calls the view's destroy and not this
     * object's; the components are removed before the view is destroyed. With no view nothing
     * runs, and the component map is not cleared.
     */
    fun destroy() {
        AKLogUtil.akLogI(TAG, "destroy:$mPlayerView")
        mPlayerView?.run {
            removeALlComponent()
            destroy()
            componentViewMap.clear()
            mPlayerView = null
        }
    }

    /**
     * Unregister calls mirror the register calls: a null listener or a missing view means nothing
     * happens.
     */
    override fun unRegisterOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        onErrorEventListener?.let {
            mPlayerView?.unRegisterOnErrorEventListener(it)
        }
    }

    override fun unRegisterOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        onPlayerEventListener?.let {
            mPlayerView?.unRegisterOnPlayerEventListener(it)
        }
    }

    fun unRegisterP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?) {
        val player = mPlayerView?.player as ICameraPlayer?
        player?.unRegisterP2pDataChannelListener(dataChannelListener)
    }
}
