/*
 * Exposes an ICameraPlayer as a view by forwarding nearly every call to the player proxy held in
 * the BaseVideoView base, returning 0 or false from queries while no proxy is set.
 * setCameraPlayProxy must run first: it stores the proxy, registers the base's event and error
 * listeners on it, and hands this view to the CameraShareHolder view group. setPlayTime also
 * records the playback start time locally before forwarding.
 */
package com.zenmerel.media.player.videoview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import app.player.CameraShareHolder
import com.zenmerel.media.player.ICameraPlayer
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import java.nio.ByteBuffer

open class BaseCameraVideoView : BaseVideoView<ICameraPlayer, CameraShareHolder>, ICameraPlayer {

    companion object {
        const val TAG = "BaseCameraVideoView"
    }

    //------------ construction
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    //------------------------------------- 播放器播放时间 -----------------------------------------

    @Volatile
    var mPlaybackStartTime: Long = 0

    override fun drawFirstBitmap(bitmap: Bitmap) {
        // 将 bitmap 渲染在自定义的表面上
        photoGLTextureView?.updateBitmap(bitmap)
    }

    /**
     * Returns null both when no player is set and when the player itself returns null, so callers
     * cannot tell the two apart.
     */
    override fun getLastTimeStamp(): Long? {
        return player?.getLastTimeStamp()
    }

    override fun getSpeakVolume(): Int {
        return player?.getSpeakVolume() ?: 0
    }

    override fun isSpeaking(): Boolean {
        return player?.isSpeaking() ?: false

    }

    override fun isUseExternalRender(): Boolean {
        return player?.isUseExternalRender() ?: false
    }

    override fun operationFile(cmdType: Int, timeStamps: List<Long>) {
        player?.operationFile(cmdType, timeStamps)

    }

    override fun registerP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?) {
        player?.registerP2pDataChannelListener(dataChannelListener)
    }

    override fun sendP2pData(data: ByteBuffer, isBinary: Boolean) {
        player?.sendP2pData(data, isBinary)
    }

    fun setCameraPlayProxy(cameraPlayProxy: ICameraPlayer?) {
        player = cameraPlayProxy
        // Null is rejected with RuntimeException, so the listener registration below can assume a
        // player.
        if (player == null) throw RuntimeException("player can not be null .")
        // Listeners are registered before the holder gets this view. The cast and !! throw if
        // mViewGroup is null or is not a CameraShareHolder.
        player!!.registerOnPlayerEventListener(onPlayerEventListener)
        player!!.registerOnErrorEventListener(onErrorEventListener)
        (mViewGroup as CameraShareHolder?)!!.setPlayer(this)
    }

    override fun setOnExternalRenderListener(onExternalRenderListener: OnExternalRenderListener?) {
        player?.setOnExternalRenderListener(onExternalRenderListener)
    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: OnVideoSizeChangedListener?) {
        player?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
    }

    override fun setPlayTime(startTime: Long, offsetTime: Int, endTime: Long) {
        // Stored before forwarding, so mPlaybackStartTime is set even when player is null.
        mPlaybackStartTime = startTime
        player?.setPlayTime(startTime, offsetTime, endTime)
    }

    override fun setResolution(res: Int) {
        player?.setResolution(res)
    }

    override fun setSleep(sleep: Int) {
        player?.setSleep(sleep)
    }

    override fun setUseExternalRender(value: Boolean) {
    }

    override fun setVoiceChangeType(type: Int) {
        player?.setVoiceChangeType(type)
    }

    override fun startSpeak() {
        player?.startSpeak()
    }

    override fun stopSpeak() {
        player?.stopSpeak()
    }

    override fun unRegisterP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?) {
        player?.unRegisterP2pDataChannelListener(dataChannelListener)
    }

    override fun getViewGroup(): CameraShareHolder {
        return CameraShareHolder()
    }


}
