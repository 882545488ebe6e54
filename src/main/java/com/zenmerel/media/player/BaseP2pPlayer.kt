/*
 * Drives a WebRTC camera stream for one device id through a simple state machine, and turns the
 * P2P client's connection, frame, event and error callbacks into player events for one weakly held
 * listener. Public controls (start, pause, stop, reset, destroy) change the volatile state and
 * call the P2P client. The connection callbacks then move that state again as the link comes up.
 * Recording and talk are tracked in a shared mode set that start, stop and error paths add to or
 * clear. Snapshots come from the attached texture view, either through an EGL frame listener or
 * from the view's own bitmap. Subclasses supply resource release, speak shutdown and the stream
 * hooks.
 */
package com.zenmerel.media.player

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.exception.AKException
import com.zenmerel.decoder.videoview.WebrtcTextureView
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.listener.IPlayerModeListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.constant.AKCameraEvent
import com.zenmerel.p2p.constant.AKMediaErrorCode
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKTimeHelper
import com.zenmerel.p2p.listener.IP2pConnectListener
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import com.zenmerel.p2p.listener.IRecordTimeListener
import com.zenmerel.p2p.model.AKP2pState
import com.zenmerel.p2p.webrtc.AKMediaRecordEx
import com.zenmerel.statistics.event.EventTraceHelper
import recording.RecordCallback
import render.RenderCallback
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.HashSet
import org.webrtc.EglRenderer
import org.webrtc.VideoFrame

/**
 * AKBaseP2pPlayerEx
 * <p>
 * P2P Player 基类
 */
abstract class BaseP2pPlayer : ICameraPlayer, IP2pConnectListener {
    /**
     * The one EGL frame listener used for a snapshot; each new snapshot removes the previous one
     * first, and stop removes it as well.
     */
    protected var snapListener: EglRenderer.FrameListener? = null
    /**
     * Only a weak reference is kept, so a listener nobody else holds can be collected and events
     * then go nowhere; registering replaces any earlier listener.
     */
    private var errorListenerRef: WeakReference<OnErrorEventListener>? = null
    private var playerListenerRef: WeakReference<OnPlayerEventListener>? = null
    /**
     * Set only in prepare; until then every snapToBitmap call answers with a null bitmap.
     */
    private var snapTempPath: String? = null
    /**
     * Kept from startRecord so that stopRecord and onStopRecordResult can check and report the
     * file that was written.
     */
    private var tempRecordPath: String? = null
    private var preparedListener: IPlayer.OnPreparedListener? = null
    private var videoSizeListener: OnVideoSizeChangedListener? = null
    private var externalRenderListener: OnExternalRenderListener? = null
    private var isUseExternalRender = false

    /**
     * is receive any frame data
     */
    @Volatile
    private var hasFrame = false

    /**
     * Cleared every time a first frame arrives for this device.
     */
    var streamKey: String? = null
    private var renderCallback: RenderCallback? = null
    /**
     * Also sent to the device after truncation to Int, so 0.5f is sent as 0 while isMute still
     * reports false.
     */
    private var volume = 0f
    var iotId: String? = null
        private set
    private var textureView: WebrtcTextureView? = null
    private var videoWidth = 0

    /**
     * video height for webrtc
     */
    private var videoHeight = 0

    protected var pendingState = -1

    /**
     * last frame time ms
     */
    var lastFrameTimeMs: Long = -1
        private set

    internal val defaultWidth = -1

    /**
     * default height
     */
    internal val defaultHeight = -1

    /**
     * Current state of the player.
     */
    @Volatile
    var currentState = 0
    /**
     * Holds the active recording and speak modes. getMode hands out this same mutable set, and
     * startRecord, stopRecord and onStartRecordResult change it while locked on the player.
     */
    val modes: MutableSet<Int> = HashSet()

    /**
     * The id may be null here and be filled in later by setDataSource; most device calls skip
     * themselves while it is null.
     */
    constructor(iotId: String?) {
        this.iotId = iotId
    }

    override fun getMode(): Set<Int> {
        return modes
    }

    /**
     * Marks recording mode before the asynchronous result arrives, so a second call made meanwhile
     * is ignored; if the recorder reports failure, onStartRecordResult removes the mode under the
     * same lock.
     */
    @Synchronized
    override fun startRecord(path: String?) {
        if (!modes.contains(IPlayer.MODE_RECORDING) && iotId != null) {
            modes.add(IPlayer.MODE_RECORDING)
            tempRecordPath = path
            AKMediaRecordEx.startRecord(iotId!!, path) { started: Boolean -> onStartRecordResult(this, started) }
        }
    }

    @Synchronized
    override fun stopRecord(callback: RecordCallback?) {
        // Mode 104 is cleared and listeners are told before the callback check. So pause and
        // resetMode, which pass a null callback, still leave record mode off, and the recorder
        // is still asked to stop on that path, with no result reported.
        if (!modes.contains(IPlayer.MODE_RECORDING)) {
            return
        }
        modes.remove(IPlayer.MODE_RECORDING)
        notifyModeEvent(IPlayer.MODE_RECORDING, false)
        AKLogUtil.akLogI(TAG, "stopRecord  tempRecordPath:$tempRecordPath")
        if (callback == null || TextUtils.isEmpty(tempRecordPath)) {
            AKMediaRecordEx.stopRecord { _: Int -> }
            callback?.onFailed(-101, " save failed ")
            return
        }
        AKMediaRecordEx.stopRecord { result: Int -> onStopRecordResult(this, callback, result) }
    }

    /**
     * 释放录制
     *
     *  Release record
     */
    private fun releaseRecording() {
        // resetMode comes first so that speak and record modes are ended and listeners told before
        // the recorder itself is stopped.
        resetMode()
        AKMediaRecordEx.stop()
    }

    fun setRenderCallback(renderCallback: RenderCallback?) {
        this.renderCallback = renderCallback
    }

    /**
     * With external render the frame is taken from the view's frame listener, but only after
     * onP2pFrame has recorded a non-zero surface size; otherwise the path goes through
     * snapToBitmap and its connection and frame checks.
     */
    override fun screenshot(snapCallback: ISnapCallback?) {
        AKLogUtil.akLogD(TAG, "screenshot "
                + isUseExternalRender
                + " width " + videoWidth + " height " + videoHeight)
        if (isUseExternalRender) {
            if (videoWidth == 0 || videoHeight == 0) {
                snapCallback?.onSnap(null)
                return
            }
            textureView?.addFrameListener { bitmap ->
                deliverSnap(snapCallback, bitmap)
            }
        } else {
            // 使用textureView 截图
            snapToBitmap(snapCallback)
        }
    }

    /**
     * Always takes the snapToBitmap path whatever the external render setting, then scales the
     * result through ScaleSnapCallback.
     */
    override fun screenshot(destW: Float, destH: Float, snapCallback: ISnapCallback?) {
        snapToBitmap(ScaleSnapCallback(destW, destH, snapCallback))
    }

    /**
     * onP2p截图
     */
    fun snapToBitmap(snapCallback: ISnapCallback?) {
        // The checks run in a fixed order: no temp path gives null; no P2P connection falls back
        // to the view's current bitmap; no frame received since the last stop gives null. Only
        // after all of them pass is a frame listener installed, and it delivers the next rendered
        // frame asynchronously.
        if (TextUtils.isEmpty(snapTempPath)) {
            AKLogUtil.akLogI(TAG, "lvSnapToBitmap mSnapTempPath:$snapTempPath")
            snapCallback?.onSnap(null)
            return
        }
        val isP2pConnected = iotId?.let { AKP2pConnectHelper.isP2pConnected(it) } ?: false
        AKLogUtil.akLogI(TAG, "lvSnapToBitmap isP2pConnected:$isP2pConnected")
        if (!isP2pConnected) {
            snapCallback?.onSnap(textureView?.bitmap)
            return
        }
        // A timestamped .jpg name under the temp folder; the folder is created when it is missing,
        // and the file is deleted at the end of the call.
        val tempPathFile = snapTempPath + File.separator + System.currentTimeMillis() + ".jpg"
        val tempFile = File(tempPathFile)
        val path = tempFile.parentFile
        if (path != null) {
            if (!path.exists()) {
                val mkdirs = path.mkdirs()
                AKLogUtil.akLogD(TAG, "lvSnapToBitmap: mkdirs $mkdirs")
            }
        }
        AKLogUtil.akLogI(TAG, "lvSnapToBitmap: tempPathFile $tempPathFile $hasFrame")
        if (!hasFrame) {
            snapCallback?.onSnap(null)
            return
        }
        AKLogUtil.akLogD(TAG, "lvSnapToBitmap: mWebrtcTextureView start:$textureView")
        // Removing the old listener stops an earlier, unfinished snapshot from also firing on the
        // next frame.
        if (snapListener != null) {
            textureView?.removeFrameListener(snapListener!!)
        }
        snapListener = EglRenderer.FrameListener { onSnapBitmap(snapCallback, it) }
        textureView?.addFrameListener(snapListener!!)
        AKLogUtil.akLogD(TAG, "screenshot: mWebrtcTextureView end")
        tempFile.delete()
    }

    override fun getVideoHeight(): Int? {
        return videoHeight
    }

    override fun getVideoWidth(): Int? {
        return videoWidth
    }

    fun setVolumeValue(volume: Float) {
        this.volume = volume
    }

    override fun isMute(): Boolean {
        return volume == 0.0f
    }

    override fun isUseExternalRender(): Boolean {
        return isUseExternalRender
    }

    override fun setUseExternalRender(useExternalRender: Boolean) {
        isUseExternalRender = useExternalRender
    }

    override fun isPlaying(): Boolean {
        return getState() == IPlayer.STATE_STARTED
    }

    override fun isStopped(): Boolean {
        return getState() == IPlayer.STATE_STOPPED
    }

    /**
     * Only moves the state to STATE_END; no connection, recording or view is released here, and it
     * does nothing while the P2P client is unavailable.
     */
    override fun destroy() {
        AKLogUtil.akLogI(TAG, " destroy#()")
        if (isP2pUnavailable()) {
            return
        }
        if (getState() == IPlayer.STATE_END) {
            return
        }
        currentState = IPlayer.STATE_END
    }

    override fun setDisplay(display: Any?) {
        AKLogUtil.akLogD(TAG, "setDisplay $display")
        // Any display that is not a WebrtcTextureView is ignored, which leaves the previous view
        // in place.
        if (display == null || display !is WebrtcTextureView) {
            return
        }
        textureView = display
        // Every rendered frame reports to AKTimeHelper, which works out the first-frame delay for
        // this device.
        display.setFrameRenderListener { recordFirstFrameDuration(this) }
        AKLogUtil.akLogI(TAG, "setDisplay: $textureView")
    }

    override fun setRecordTimeListener(listener: IRecordTimeListener?) {
        AKMediaRecordEx.setRecordTimeListener(listener)
    }

    /**
     * The state changes before recording is stopped, so the recording-off mode event reaches
     * listeners before the pause event.
     */
    override fun pause() {
        if (isP2pUnavailable()) {
            return
        }
        if (getState() == IPlayer.STATE_PAUSED) {
            return
        }
        currentState = IPlayer.STATE_PAUSED
        AKLogUtil.akLogI(TAG, " pause#()")
        if (getMode().contains(IPlayer.MODE_RECORDING)) {
            stopRecord(null)
        }
        notifyPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, AKBundlePool.obtain())
    }

    /**
     * Resuming happens through start, which reconnects.
     */
    override fun resume() {}

    /**
     * The device is only contacted when the value actually changes; setting the same volume twice
     * sends one command.
     */
    override fun setVolume(volume: Float) {
        AKLogUtil.akLogI(TAG, "setVolume()# volume: " + volume + ", mVolume:" + this.volume +
                ", contains(MODE_SPEAK)  + " + modes.contains(ICameraPlayer.MODE_SPEAK))
        if (this.volume != volume) {
            iotId?.let { AKP2pClient.setSoundControl(it, volume.toInt()) }
            this.volume = volume
        }
    }

    override fun start() {
        if (isP2pUnavailable()) {
            return
        }
        if (getState() == IPlayer.STATE_STARTED) {
            return
        }
        // The state is STATE_STARTED before the connection exists; onP2pState later sets it to
        // STATE_PREPARING while connecting and back to STATE_STARTED once connected.
        currentState = IPlayer.STATE_STARTED
        textureView?.disableFpsReduction()
        AKLogUtil.akLogI(TAG, "start# iotId:$iotId")
        // Stamps the live start time in AKTimeHelper before the connect request is sent.
        AKTimeHelper.startLiveTime = System.currentTimeMillis()
        iotId?.let { AKP2pClient.connect(it) }
    }

    override fun stop() {
        if (isP2pUnavailable()) {
            return
        }
        if (getState() == IPlayer.STATE_STOPPED) {
            return
        }
        currentState = IPlayer.STATE_STOPPED
        textureView?.pauseVideo()
        // Clearing the flag makes snapshots return null until a new frame arrives after the next
        // start.
        hasFrame = false
        AKLogUtil.akLogI(TAG, " stop#()")
        // remove listener in stop
        if (snapListener != null) {
            textureView?.removeFrameListener(snapListener!!)
        }
        // Recording and speak modes are released before the subclass frees its resources, and the
        // stop event goes out only after both.
        releaseRecording()
        releaseResources()
        // p2p 回调状态
        notifyPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, AKBundlePool.obtain())
    }

    /**
     * Returns the state to STATE_IDLE and ends any modes, but does not disconnect or release
     * resources.
     */
    override fun reset() {
        AKLogUtil.akLogI(TAG, " reset#()")
        currentState = IPlayer.STATE_IDLE
        resetMode()
    }

    override fun getAVInfo(): AKAVInfo? {
        return null
    }

    override fun getStreamConnectType(): String {
        return ""
    }

    override fun setOnPreparedListener(onPreparedListener: IPlayer.OnPreparedListener?) {
        preparedListener = onPreparedListener
    }

    override fun setOnVideoSizeChangedListener(videoSizeChangedListener: OnVideoSizeChangedListener?) {
        videoSizeListener = videoSizeChangedListener
    }

    override fun setOnExternalRenderListener(onExternalRenderListener: OnExternalRenderListener?) {
        externalRenderListener = onExternalRenderListener
    }

    override fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        errorListenerRef = WeakReference<OnErrorEventListener>(onErrorEventListener)
    }

    /**
     * Clears whichever listener is registered, whatever argument is passed.
     */
    override fun unRegisterOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        errorListenerRef = null
    }

    override fun registerOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        playerListenerRef = WeakReference<OnPlayerEventListener>(onPlayerEventListener)
    }

    override fun unRegisterOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        playerListenerRef = null
    }

    override fun setModeListener(playerModeListener: IPlayerModeListener?) {}
    override fun registerP2pDataChannelListener(p2pDataChannelListener: IP2pDataChannelListener?) {}
    override fun unRegisterP2pDataChannelListener(p2pDataChannelListener: IP2pDataChannelListener?) {}
    override fun operationFile(cmdType: Int, timeStamps: List<Long>) {}
    /**
     * A null bundle keeps the current id; a bundle with a missing or empty "iotId" throws.
     */
    override fun setDataSource(extras: Bundle?) {
        AKLogUtil.akLogI(TAG, " setDataSource#: $extras")
        if (extras != null) {
            if (TextUtils.isEmpty(extras.getString("iotId"))) {
                throw IllegalAccessException(" iotId cannot be empty ")
            }
            iotId = extras.getString("iotId")
        }
    }

    /**
     * Listeners are told synchronously with the code 300, and the snapshot folder is then fixed
     * under the app cache directory.
     */
    override fun prepare() {
        currentState = IPlayer.STATE_PREPARED
        AKLogUtil.akLogD(TAG, "prepare#(): ")
        notifyPrepared(300)
        snapTempPath = AKGlobalApp.getContext().cacheDir.toString() + File.separator + "cache_snap_temp"
    }

    private fun notifyPrepared(info: Int) {
        Log.d(TAG, "notifyPrepared code -> $info")
        if (preparedListener != null) {
            preparedListener!!.onPrepare(this, info)
        }
    }

    /**
     * Reads the volatile state under the player lock, the same lock used by startRecord and
     * stopRecord.
     */
    @Synchronized
    override fun getState(): Int {
        AKLogUtil.akLogD(TAG, "getState mCurrentState -> $currentState")
        return currentState
    }

    /**
     * dispatch runtime exception event
     *
     * @param errorCode error code
     * @param bundle    error params
     */
    private fun dispatchErrorEvent(errorCode: Int, bundle: Bundle) {
        AKLogUtil.akLogE(TAG, " onErrorEvent errorCode : $errorCode")
        // If the listener was never set or has already been collected, the error is only logged.
        if (errorListenerRef != null && errorListenerRef!!.get() != null) {
            errorListenerRef!!.get()?.onErrorEvent(errorCode, bundle)
        }
    }

    private fun disconnectP2p() {
        iotId?.let { AKP2pClient.disConnect(it) }
    }

    /**
     * Speak is stopped before recording, and the set is cleared last so that modes not handled
     * here are dropped too.
     */
    open fun resetMode() {
        AKLogUtil.akLogI(TAG, " resetMode#()")
        if (modes.contains(ICameraPlayer.MODE_SPEAK)) {
            stopSpeak()
        }
        if (modes.contains(IPlayer.MODE_RECORDING)) {
            stopRecord(null)
        }
        modes.clear()
    }

    open fun isP2pUnavailable(): Boolean {
        return !AKP2pClient.isAvailable()
    }

    /**
     * The mode number itself is used as the event code, with the on or off flag under
     * "mode_value_key".
     */
    open fun notifyModeEvent(mode: Int, enable: Boolean) {
        val bundle = AKBundlePool.obtain()
        bundle.putBoolean("mode_value_key", enable)
        notifyPlayerEvent(mode, bundle)
    }

    override fun sendP2pData(sendData: ByteBuffer, isReliable: Boolean) {
        iotId?.let { AKP2pClient.sendP2pData(it, sendData, isReliable, "") }
    }

    abstract fun releaseResources()
    abstract override fun stopSpeak()
    abstract fun onStreamStarted(iotId: String?)

    fun notifyPlayerEvent(eventCode: Int, bundle: Bundle) {
        // Video info and progress events are frequent, so they are logged at debug level and all
        // other events at info level.
        if (OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_INFO == eventCode || OnPlayerEventListener.PLAYER_EVENT_ON_PROGRESS_CHANGE == eventCode) {
            AKLogUtil.akLogD(TAG, "  notifyAllOnPlayerEvent  eventCode : $eventCode, bundle : $bundle, mPlayerListener:$playerListenerRef")
        } else {
            AKLogUtil.akLogI(TAG, "  notifyAllOnPlayerEvent  eventCode : $eventCode, bundle : $bundle, mPlayerListener:$playerListenerRef")
        }
        if (playerListenerRef != null && playerListenerRef!!.get() != null) {
            playerListenerRef!!.get()?.onPlayerEvent(eventCode, bundle)
        }
    }

    /**
     * Notifies only when speak mode was actually set, so repeated calls raise at most one event.
     */
    fun stopSpeakMode() {
        if (modes.contains(ICameraPlayer.MODE_SPEAK)) {
            modes.remove(ICameraPlayer.MODE_SPEAK)
            notifyModeEvent(ICameraPlayer.MODE_SPEAK, false)
        }
    }

    /**
     * Scales to an exact target size, not keeping the aspect ratio. For a 1920x1080 bitmap and a
     * 640x360 target the factors are 1/3 and 1/3. A non-positive target or a null bitmap is passed
     * through unchanged.
     */
    protected class ScaleSnapCallback internal constructor(private val scaleWidth: Float, private val scaleHeight: Float, private val callback: ISnapCallback?) : ISnapCallback {
        override fun onSnap(bitmap: Bitmap?) {
            if (!(scaleWidth > 0 && scaleHeight > 0) || bitmap == null) {
                callback!!.onSnap(bitmap)
                return
            }
            val matrix = Matrix()
            matrix.postScale(scaleWidth / bitmap.width,
                scaleHeight / bitmap.height)
            val destBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.width,
                bitmap.height, matrix,
                true)
            callback!!.onSnap(destBitmap)
        }
    }

    // ================================== P2pConnectListener ==================================

    override fun onP2pFrame(iotId: String?, frame: VideoFrame, isIntra: Boolean) {
        // Frames for any other device id are dropped.
        if (!TextUtils.equals(this.iotId, iotId)) {
            return
        }
        // Nanoseconds are turned into milliseconds; 5_000_000_000 ns is stored as 5000.
        lastFrameTimeMs = frame.timestampNs / 1_000_000
        if (textureView != null) {
            textureView?.onFrame(frame)
            // The size comes from the view's surface rather than the frame, so it stays zero while
            // no view is attached, which makes external-render snapshots return null.
            videoWidth = textureView!!.surfaceWidth
            videoHeight = textureView!!.surfaceHeight
        }
        if (!hasFrame) {
            hasFrame = true
        }
    }

    override fun onP2pState(iotId: String, state: AKP2pState) {
        AKLogUtil.akLogI(TAG, "onP2pState: $state iotId:$iotId, mIotId:${this.iotId}")
        if (!TextUtils.equals(this.iotId, iotId)) {
            return
        }
        // CONNECTING maps to preparing plus a buffering event and CONNECTED to started plus a
        // ready event; any other state is only logged and changes nothing.
        when (state) {
            AKP2pState.CONNECTING -> {
                currentState = IPlayer.STATE_PREPARING
                notifyPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING, AKBundlePool.obtain())
            }
            AKP2pState.CONNECTED -> {
                currentState = IPlayer.STATE_STARTED
                notifyPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_READY, AKBundlePool.obtain())
            }
            else -> {
                AKLogUtil.akLogI(TAG, "onP2pState: $state")
            }
        }
    }

    /**
     * receive p2p error and do anaylse
     */
    override fun onP2pError(iotId: String, exception: AKException) {
        AKLogUtil.akLogE(TAG, "onP2pError: $exception iotId:$iotId mIotId:${this.iotId}")
        // An error for another device id disconnects that device and is not reported to this
        // player's listeners.
        if (!TextUtils.equals(iotId, this.iotId)) {
            AKP2pClient.disConnect(iotId)
            return
        }
        // This error code only stops the player: no trace event, no error callback and no
        // disconnect.
        if (exception.errCode != null && AKMediaErrorCode.KCP_CMD_ERROR == exception.errCode) {
            stop()
            return
        }


        // Falls back to a text built from the exception when it has no message, so the trace
        // always carries a message; missing codes become 0 in the bundle.
        val errorMsg = if (exception.errMsg == null) "live error:$exception" else exception.errMsg
        val bundle = AKBundlePool.obtain()
        bundle.putInt("arg1", exception.errCode ?: 0)
        bundle.putString("arg2", exception.errMsg)
        bundle.putInt("arg3", exception.subCode ?: 0)
        val ext: ArrayMap<String, Any?> = ArrayMap()
        ext["iotId"] = iotId
        ext["code"] = exception.errCode
        ext["subCode"] = exception.subCode
        ext["message"] = errorMsg
        EventTraceHelper.error("AKLiveError", errorMsg.orEmpty(), "", ext)
        //直播失败，上报error
        dispatchErrorEvent(AKMediaErrorCode.P2P_ERROR, bundle)
        // An occupied intercom ends only the speak mode, after the error has been reported, and
        // the stream keeps running.
        if (exception.subCode != null && AKMediaErrorCode.WebrtcSubCode.INTERCOM_OCCUPY_ERROR == exception.subCode) {
            stopSpeakMode()
            return
        }

        //释放资源
        stop()
        disconnectP2p()
    }

    /**
     * 接收p2p event事件
     */
    override fun onP2pEvent(iotId: String, event: Bundle) {
        AKLogUtil.akLogI(TAG, "onP2pEvent: $event iotId:$iotId")
        if (!TextUtils.equals(this.iotId, iotId)) {
            return
        }
        // A missing "code" reads as 0, and the code is passed on as the player event code, with
        // the device id added as "arg3".
        val code = event.getInt("code")
        // Camera sleep first runs the subclass hook, then is forwarded like any other event.
        if (code == AKCameraEvent.EVENT_CAMERA_SLEEP) {
            onStreamEvent()
        }

        val bundle = AKBundlePool.obtain()
        bundle.putInt("arg1", event.getInt("arg1"))
        bundle.putInt("arg2", event.getInt("arg2"))
        bundle.putString("arg3", iotId)
        notifyPlayerEvent(code, bundle)
    }

    /**
     * read first frame
     */
    override fun onP2pFirstFrame(iotId: String?) {
        AKLogUtil.akLogI(TAG, "onP2pFirstFrame iotId:$iotId, mVolume:$volume")
        if (!TextUtils.equals(this.iotId, iotId)) {
            return
        }

        // The first frame also counts as started, even when no CONNECTED state has been seen.
        currentState = IPlayer.STATE_STARTED
        notifyPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_FIRST_FRAME, AKBundlePool.obtain())
        if (null != iotId) {
            // Sends the stored volume again, so a setVolume made before the stream came up takes
            // effect on the device.
            AKP2pClient.setSoundControl(iotId, volume.toInt())
        }
        streamKey = null //Reset StreamKey
        // The subclass hook runs last, after the state, the event, the volume and the stream key
        // are settled.
        onStreamStarted(iotId)
    }

    abstract fun onStreamEvent()

    companion object {
        private const val TAG = "AKBaseP2pPlayerEx"

        /**
         * notify the record mode state
         */
        private fun onStartRecordResult(f: BaseP2pPlayer, started: Boolean) {
            // Only a failed start takes the mode back out. The mode event is sent either way,
            // carrying the result as its flag.
            if (!started) {
                synchronized(f) { f.modes.remove(IPlayer.MODE_RECORDING) }
            }
            f.notifyModeEvent(IPlayer.MODE_RECORDING, started)
        }

        private fun recordFirstFrameDuration(f: BaseP2pPlayer) {
            f.iotId?.let { AKTimeHelper.calculateLiveFirstFrameDuration(System.currentTimeMillis(), it) }
        }

        private fun onSnapBitmap(snapCallback: ISnapCallback?, bitmap: Bitmap?) {
            AKLogUtil.akLogI(TAG, "lvSnapToBitmap success: bitmap $bitmap")
            snapCallback?.onSnap(bitmap)
        }

        // Success needs result 0 and a non-empty file; a missing file has length 0 and so counts
        // as failed. When no path is stored, the callback is not called.
        private fun onStopRecordResult(f: BaseP2pPlayer, callback: RecordCallback, result: Int) {
            f.tempRecordPath?.let {
                val fileLength = File(it).length()
                AKLogUtil.akLogI(TAG, "stopRecord result $result, fileLength:$fileLength")
                if (result == 0 && fileLength > 0) {
                    callback.onSuccess(f.tempRecordPath)
                } else {
                    callback.onFailed(-101, " save failed")
                }
            }
        }

        // Hands the bitmap from an external-render frame listener straight to the caller with no
        // logging or scaling.
        private fun deliverSnap(snapCallback: ISnapCallback?, bitmap: Bitmap?) {
            snapCallback?.onSnap(bitmap)
        }
    }
}
