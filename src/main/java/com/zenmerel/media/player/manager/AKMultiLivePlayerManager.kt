/*
 * Keeps one camera player view per iotId in a concurrent map and sends playback, recording,
 * snapshot, talk and listener calls to the view stored for the given iotId. initVideoPlayer has to
 * run for an iotId before the other calls do anything. It creates the view if needed and rebuilds
 * its components from componentViewMap. It also merges mDataSource into a pooled bundle, then
 * either initialises the view with a horizontal-split render plane or commits components to a view
 * that is already initialised. The view event listener, error listener, data source and component
 * map are set through setters and are shared by every later init. When no view is stored for the
 * iotId, forwarders do nothing or return 0, false, an empty string or null, and destroy removes
 * the entry.
 */
package com.zenmerel.media.player.manager

import android.os.Bundle
import android.text.TextUtils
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
import com.zenmerel.media.player.videoviewImpl.CommCameraVideoView
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.p2p.listener.IRecordTimeListener
import recording.RecordCallback
import app.render.support.RenderMode
import render.RenderPlane
import render.RenderViewType
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages the player views of several live cameras, keyed by iotId.
 */
object AKMultiLivePlayerManager : AKBaseP2pPlayerManager() {
    const val TAG = "AKMultiLivePlayerManager"

    /**
     * player views by iotId
     */
    @Volatile
    private var mPlayerViewList: ConcurrentHashMap<String?, BaseVideoView<*, *>?> =
        ConcurrentHashMap<String?, BaseVideoView<*, *>?>()

    /**
     * Reads the map directly rather than through the synchronized getter; a single
     * ConcurrentHashMap read is still consistent.
     */
    override fun getVideoView(iotId: String): BaseVideoView<*, *>? {
        return mPlayerViewList[iotId]
    }

    /**
     * A view that is not a BaseCameraVideoView becomes null through as?, which removes any view
     * already stored for this iotId instead of storing the new one.
     */
    override fun setVideoView(iotId: String, videoView: BaseVideoView<*, *>?) {
        setPlayerView(iotId, videoView as? BaseCameraVideoView)
    }

    /**
     * Creates the player view of a device if needed and adds the components to it.
     *
     * @param iotId the ID of the device that needs to play
     */
    override fun initVideoPlayer(iotId: String?) {
        AKLogUtil.akLogI(TAG, "initVideoPlayer iotId = $iotId")
        // A null or empty iotId throws here before any map access, so the later iotId!! cannot
        // fail.
        if (TextUtils.isEmpty(iotId)) {
            throw IllegalArgumentException("iotId is null or empty")
        }
        // Creates a view only when none is stored, so repeated calls reuse the existing view and
        // its state.
        if (getPlayerView(iotId) == null) {
            setPlayerView(
                iotId!!,
                CameraViewCompat.create(AKGlobalApp.getContext())
            )
        }

        // The proxy is attached only before the view's first initial call, and the stored view
        // must be a CommCameraVideoView or the cast throws.
        if (!getPlayerView(iotId)!!.isIsInitialled()) {
            (getPlayerView(iotId)!! as CommCameraVideoView).setCameraPlayProxy(
                CameraPlayerProxy(iotId)
            )
        }
        //remove all components from the view control
        getPlayerView(iotId)!!.removeALlComponent()
        // iotId goes in before mDataSource is merged, so a data source that also holds an "iotId"
        // key, such as "B" for device "A", overwrites it with "B" through Bundle.putAll.
        val bundle = AKBundlePool.obtain()
        bundle.putString("iotId", iotId) //be sure to register Iotid for the current component
        //add the components to the player view
        for ((key, value) in componentViewMap) {
            // Runs right after all components are removed, so the view ends up with exactly the
            // entries of the current componentViewMap.
            getPlayerView(iotId)!!.addCameraViewComponent(key, value)
        }
        //assign the data source for PlayerView
        mDataSource?.let { bundle.putAll(it) }
        getPlayerView(iotId)?.setDataSource(bundle)
        // Built on every call but used only by the first-time branch below.
        val renderPlane: RenderPlane =
            RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane)
        // First-time path: register listeners, set the split plane type, call initial, apply the
        // aspect ratio, then split mode 0. The iotId null check below always passes because of the
        // check at the top.
        if (!getPlayerView(iotId)?.isIsInitialled()!!) {
            val playerView = getPlayerView(iotId)
            if (playerView != null) {
                playerView.registerViewEventListener(mReceiverEventListener)
                playerView.registerOnErrorEventListener(mOnErrorEventListener)
            }
            // Set before initial so the view receives the split plane type when it is set up.
            renderPlane.setPlaneType(RenderViewType.Plane_HORIZONTAL_SPLIT)
            if (iotId != null) {
                getPlayerView(iotId)?.initial(renderPlane)
                setAspectRatio(iotId)
                getPlayerView(iotId)?.setSplitMode(0)
            }
        } else {
            // An initialised view keeps its render setup; commitComponent applies the components
            // just added and listeners are registered again.
            val playerView = getPlayerView(iotId)
            if (playerView != null) {
                playerView.registerViewEventListener(mReceiverEventListener)
                playerView.registerOnErrorEventListener(mOnErrorEventListener)
                playerView.commitComponent()
            }
        }
    }

    /**
     * Uses the same aspect-ratio code 5 for every view; it does nothing when no view is stored.
     */
    private fun setAspectRatio(iotId: String) {
        getPlayerView(iotId)?.setAspectRatio(5)
    }

    /**
     * Shares the object lock with setPlayerView, but getVideoView and the removal in destroy use
     * the map without this lock.
     */
    @Synchronized
    private fun getPlayerView(iotId: String?): BaseVideoView<*, *>? {
        return mPlayerViewList[iotId]
    }

    @JvmStatic
    fun isBinocularCamera(): Boolean {
        // Always false for this manager.
        return false
    }

    @Synchronized
    private fun setPlayerView(iotId: String, playerView: BaseVideoView<*, *>?) {
        // Null means removal because ConcurrentHashMap rejects null values with a
        // NullPointerException.
        if (playerView == null) {
            mPlayerViewList.remove(iotId)
        } else {
            mPlayerViewList[iotId] = playerView
        }
    }

    /**
     * receive various status messages after PlayerView
     *
     * @return listener IReceiveEventListener
     */
    fun getPlayerViewEventListener(): IReceiverEventListener? {
        // The same listener instance is registered on every view at its next initVideoPlayer call.
        return mReceiverEventListener
    }

    /**
     * set up a listener to receive events. set null or call release() to clear it
     *
     * @param receiverEventListener IReceiveEventListener
     */
    override fun setPlayerViewEventListener(receiverEventListener: IReceiverEventListener?) {
        // Only views initialised or re-initialised after this call get the new listener; views
        // already registered keep the old one.
        mReceiverEventListener = receiverEventListener
    }

    override fun setDataSource(dataSource: Bundle?) {
        // Kept and merged into the bundle of each later initVideoPlayer; with null, the bundle
        // carries only iotId.
        mDataSource = dataSource
    }

    override fun registerOnPlayerEventListener(
        iotId: String,
        onPlayerEventListener: OnPlayerEventListener?
    ) {
        // A null listener is ignored instead of clearing anything, and a missing view makes this a
        // no-op.
        if (onPlayerEventListener != null) {
            getPlayerView(iotId)?.registerOnPlayerEventListener(onPlayerEventListener)
        }
    }

    override fun unRegisterOnPlayerEventListener(
        iotId: String,
        onPlayerEventListener: OnPlayerEventListener?
    ) {
        if (onPlayerEventListener != null) {
            getPlayerView(iotId)?.unRegisterOnPlayerEventListener(onPlayerEventListener)
        }
    }

    override fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        // Only stored here; views receive it in initVideoPlayer, so it must be set before that
        // call to reach them.
        mOnErrorEventListener = onErrorEventListener
    }

    override fun setOnPreparedListener(
        iotId: String,
        onPreparedListener: IPlayer.OnPreparedListener?
    ) {
        if (onPreparedListener != null) {
            getPlayerView(iotId)?.setOnPreparedListener(onPreparedListener)
        }
    }

    override fun setOnVideoSizeChangedListener(
        iotId: String,
        onVideoSizeChangedListener: OnVideoSizeChangedListener?
    ) {
        if (onVideoSizeChangedListener != null) {
            getPlayerView(iotId)?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
        }
    }

    /**
     * Drops the view event listener and the error listener.
     */
    fun release(iotId: String) {
        // The error listener is unregistered while the field still holds it; nulling it first
        // would skip the unregister because null listeners are ignored.
        setPlayerViewEventListener(null)
        unRegisterOnErrorEventListener(iotId, mOnErrorEventListener)
        mOnErrorEventListener = null
    }

    override fun destroy(iotId: String) {
        AKLogUtil.akLogI(TAG, "destroy iotId:$iotId")
        // A missing view returns early, so destroying twice is harmless.
        if (getPlayerView(iotId) == null) {
            return
        }
        val playerView = getPlayerView(iotId)
        if (playerView != null) {
            // Components are removed before the view is destroyed, and the map entry is dropped
            // last so later calls for this iotId become no-ops.
            playerView.removeALlComponent()
            playerView.destroy()
            mPlayerViewList.remove(iotId)
        }
    }

    override fun getSpeed(iotId: String): Int {
        // Returns 0 when no view is stored.
        return getPlayerView(iotId)?.getSpeed() ?: 0
    }

    override fun prepare(iotId: String) {
        val playerView = getPlayerView(iotId)
        if (playerView != null) {
            // prepare is followed immediately by start, so calling prepare alone starts playback.
            playerView.prepare()
            playerView.start()
        }
    }

    override fun start(iotId: String) {
        getPlayerView(iotId)?.start()
    }

    override fun stop(iotId: String) {
        getPlayerView(iotId)?.stop()
    }

    override fun reset(iotId: String) {
        getPlayerView(iotId)?.reset()
    }

    override fun setVolume(iotId: String, volume: Float) {
        getPlayerView(iotId)?.setVolume(volume)
    }

    override fun isStop(iotId: String): Boolean {
        // Reports false rather than true when no view exists.
        return getPlayerView(iotId)?.isStopped() ?: false
    }

    override fun startRecord(iotId: String, path: String?) {
        getPlayerView(iotId)?.startRecord(path)
    }

    override fun stopRecord(iotId: String, recordListener: RecordCallback?) {
        getPlayerView(iotId)?.stopRecord(recordListener)
    }

    override fun isRecording(iotId: String): Boolean {
        return getPlayerView(iotId)?.isRecording() ?: false
    }

    override fun option(iotId: String, code: Int, bundle: Bundle?) {
        getPlayerView(iotId)?.option(code, bundle)
    }

    override fun screenshot(iotId: String, snapCallback: ISnapCallback?) {
        getPlayerView(iotId)?.screenshot(snapCallback)
    }

    override fun screenshot(
        iotId: String,
        width: Float,
        height: Float,
        snapCallback: ISnapCallback?
    ) {
        getPlayerView(iotId)?.screenshot(width, height, snapCallback)
    }

    override fun setRecordTimeListener(
        iotId: String,
        recordTimeListener: IRecordTimeListener?
    ) {
        getPlayerView(iotId)?.setRecordTimeListener(recordTimeListener)
    }

    override fun isPlaying(iotId: String): Boolean {
        return getPlayerView(iotId)?.isPlaying() ?: false
    }

    override fun getPlayerState(iotId: String): Int {
        // Returns 0 when no view is stored for the iotId.
        return getPlayerView(iotId)?.getState() ?: 0
    }

    override fun isMute(iotId: String): Boolean {
        return getPlayerView(iotId)?.isMute() ?: false
    }

    override fun getStreamConnectType(iotId: String): String {
        // Returns an empty string when no view is stored.
        return getPlayerView(iotId)?.getStreamConnectType() ?: ""
    }

    fun getSpeakVolume(iotId: String): Int {
        // A missing view gives 0, but a stored view that is not a CommCameraVideoView makes the
        // cast throw.
        return (getPlayerView(iotId) as CommCameraVideoView?)?.getSpeakVolume() ?: 0
    }

    fun isSpeaking(iotId: String): Boolean {
        // Both the view and its player are cast; if either is null the result is false.
        return ((getPlayerView(iotId) as CommCameraVideoView?)?.player as ICameraPlayer?)?.isSpeaking()
            ?: false
    }

    /**
     * Like the talk and setting calls below, this does nothing when the view or its player is
     * null.
     */
    fun startSpeak(iotId: String) {
        ((getPlayerView(iotId) as CommCameraVideoView?)?.player as ICameraPlayer?)?.startSpeak()
    }

    fun stopSpeak(iotId: String) {
        ((getPlayerView(iotId) as CommCameraVideoView?)?.player as ICameraPlayer?)?.stopSpeak()
    }

    fun setSleep(iotId: String, sleep: Int) {
        ((getPlayerView(iotId) as CommCameraVideoView?)?.player as ICameraPlayer?)?.setSleep(sleep)
    }

    fun setResolution(iotId: String, res: Int) {
        ((getPlayerView(iotId) as CommCameraVideoView?)?.player as ICameraPlayer?)?.setResolution(
            res
        )
    }

    fun setVoiceChangeType(iotId: String, type: Int) {
        ((getPlayerView(iotId) as CommCameraVideoView?)?.player as ICameraPlayer?)?.setVoiceChangeType(
            type
        )
    }

    override fun isUseExternalRender(iotId: String): Boolean {
        return getPlayerView(iotId)?.isUseExternalRender() ?: false
    }

    override fun setOnExternalRenderListener(
        iotId: String,
        onExternalRenderListener: OnExternalRenderListener?
    ) {
        if (onExternalRenderListener != null) {
            getPlayerView(iotId)?.setOnExternalRenderListener(onExternalRenderListener)
        }
    }

    override fun getAVInfo(iotId: String): AKAVInfo? {
        return getPlayerView(iotId)?.getAVInfo()
    }

    /**
     * Unlike most getters here, this returns null rather than a default when no view is stored.
     */
    override fun getPlayerVideoWidth(iotId: String): Int? {
        return getPlayerView(iotId)?.getVideoWidth()
    }

    override fun getPlayerVideoHeight(iotId: String): Int? {
        return getPlayerView(iotId)?.getVideoHeight()
    }

    override fun unRegisterOnErrorEventListener(
        iotId: String,
        onErrorEventListener: OnErrorEventListener?
    ) {
        // Null listeners are skipped, so passing null never clears a registration.
        if (onErrorEventListener != null) {
            getPlayerView(iotId)?.unRegisterOnErrorEventListener(onErrorEventListener)
        }
    }

    /**
     * Replaces any earlier map instead of merging with it; entries the caller adds to the map
     * later still show up at the next initVideoPlayer.
     */
    override fun addPlayerViewComponent(viewComponentMap: MutableMap<String, BaseComponent>) {
        // This stores the caller's map itself.
        componentViewMap = viewComponentMap
    }
}
