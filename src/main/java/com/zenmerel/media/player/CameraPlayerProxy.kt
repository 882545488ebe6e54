/*
 * Wraps a LivePlayer built from the given iotId and passes each ICameraPlayer call through to it,
 * so the LivePlayer does the playing, recording, talking, P2P data and screenshots. setDisplay is
 * the one call whose argument is reshaped: when a VideoViewGl is supplied, the display target
 * becomes a set holding both the caller's surface and that view's photoGLTextureView.
 * setUseExternalRender does not reach the inner player, and three getters unwrap their results
 * with !!. The proxy keeps no state beyond its two references, so it does not check call order or
 * track playback state.
 */
package com.zenmerel.media.player

import android.os.Bundle
import app.player.LivePlayer
import com.zenmerel.decoder.videoview.VideoViewGl
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.listener.IPlayerModeListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import com.zenmerel.p2p.listener.IRecordTimeListener
import recording.RecordCallback
import java.nio.ByteBuffer
import java.util.HashSet

/**
 * secondaryView is an optional second render target; when it is null, display calls pass through
 * unchanged.
 */
class CameraPlayerProxy constructor(
    iotId: String?, private val secondaryView: VideoViewGl?
) : ICameraPlayer {

    /**
     * IPlayer 具体实例
     * */
    private var cameraPlayer: ICameraPlayer = LivePlayer(iotId)

    /**
     * Builds a proxy with no secondary view, so setDisplay hands the surface holder to LivePlayer
     * as is.
     */
    constructor(iotId: String?) : this(iotId, null) {}

    override fun option(code: Int, bundle: Bundle?) {
        cameraPlayer.option(code, bundle)
    }

    override fun unRegisterP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?) {
        cameraPlayer.unRegisterP2pDataChannelListener(dataChannelListener)
    }

    override fun registerP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?) {
        cameraPlayer.registerP2pDataChannelListener(dataChannelListener)
    }

    /**
     * The buffer is handed over without copying or rewinding here, so its position and limit are
     * whatever the caller left.
     */
    override fun sendP2pData(data: ByteBuffer, isBinary: Boolean) {
        cameraPlayer.sendP2pData(data, isBinary)
    }

    override fun destroy() {
        cameraPlayer.destroy()
    }

    override fun getAVInfo(): AKAVInfo? {
        return cameraPlayer.getAVInfo()
    }

    override fun getCurrentPosition(): Int {
        return cameraPlayer.getCurrentPosition()
    }

    override fun getDuration(): Int {
        return cameraPlayer.getDuration()
    }

    /**
     * The !! turns a null from the inner player into a NullPointerException here instead of
     * passing it on; getVideoHeight and getVideoWidth do the same.
     */
    override fun getLastTimeStamp(): Long {
        return cameraPlayer.getLastTimeStamp()!!
    }

    override fun getMode(): Set<Int>? {
        return cameraPlayer.getMode()
    }

    override fun getSpeed(): Int {
        return cameraPlayer.getSpeed()
    }

    override fun getSpeakVolume(): Int {
        return cameraPlayer.getSpeakVolume()
    }

    override fun getState(): Int {
        return cameraPlayer.getState()
    }

    override fun getStreamConnectType(): String {
        return cameraPlayer.getStreamConnectType()
    }

    override fun getVideoHeight(): Int {
        return cameraPlayer.getVideoHeight()!!
    }

    override fun getVideoWidth(): Int {
        return cameraPlayer.getVideoWidth()!!
    }

    override fun isMute(): Boolean {
        return cameraPlayer.isMute()
    }

    override fun isPlaying(): Boolean {
        return cameraPlayer.isPlaying()
    }

    override fun isRecording(): Boolean {
        return cameraPlayer.isRecording()
    }

    override fun isSpeaking(): Boolean {
        return cameraPlayer.isSpeaking()
    }

    override fun isStopped(): Boolean {
        return cameraPlayer.isStopped()
    }

    /**
     * Reports the inner player's flag, which setUseExternalRender below does not change.
     */
    override fun isUseExternalRender(): Boolean {
        return cameraPlayer.isUseExternalRender()
    }

    /**
     * The value is dropped rather than forwarded, so the inner player's render mode stays as it
     * was.
     */
    override fun setUseExternalRender(value: Boolean) {
        // do nothing
    }

    override fun operationFile(cmdType: Int, timeStamps: List<Long>) {
        cameraPlayer.operationFile(cmdType, timeStamps)
    }

    override fun pause() {
        cameraPlayer.pause()
    }

    override fun prepare() {
        cameraPlayer.prepare()
    }

    override fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        cameraPlayer.registerOnErrorEventListener(onErrorEventListener)
    }

    override fun registerOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        cameraPlayer.registerOnPlayerEventListener(onPlayerEventListener)
    }

    override fun reset() {
        cameraPlayer.reset()
    }

    override fun resume() {
        cameraPlayer.resume()
    }

    override fun seekTo(position: Int) {
        cameraPlayer.seekTo(position)
    }

    override fun setDataSource(dataSource: Bundle?) {
        cameraPlayer.setDataSource(dataSource)
    }

    /**
     * With a secondary view, one video source feeds two targets; for example, a SurfaceHolder and
     * the photoGLTextureView go in together as a two-element set.
     */
    override fun setDisplay(surfaceHolder: Any?) {
        if (secondaryView != null) {
            // A HashSet keeps no order and merges duplicates: if surfaceHolder is the same object
            // as photoGLTextureView, the set holds one element, and a null holder is stored as a
            // null element.
            val surface: MutableSet<Any?> = HashSet()
            surface.add(surfaceHolder)
            surface.add(secondaryView.photoGLTextureView)
            // The inner player receives the Set itself as its Any? argument, in place of a single
            // holder.
            cameraPlayer.setDisplay(surface)
        } else {
            cameraPlayer.setDisplay(surfaceHolder)
        }
    }

    override fun setModeListener(playerModeListener: IPlayerModeListener?) {
        cameraPlayer.setModeListener(playerModeListener)
    }

    override fun setOnExternalRenderListener(onExternalRenderListener: OnExternalRenderListener?) {
        cameraPlayer.setOnExternalRenderListener(onExternalRenderListener)
    }

    override fun setOnPreparedListener(onPreparedListener: IPlayer.OnPreparedListener?) {
        cameraPlayer.setOnPreparedListener(onPreparedListener)
    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: OnVideoSizeChangedListener?) {
        cameraPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
    }

    /**
     * startTime, offsetTime and endTime are forwarded unchanged; no range or order check happens
     * here.
     */
    override fun setPlayTime(startTime: Long, offsetTime: Int, endTime: Long) {
        cameraPlayer.setPlayTime(startTime, offsetTime, endTime)
    }

    override fun setRecordTimeListener(recordTimeListener: IRecordTimeListener?) {
        cameraPlayer.setRecordTimeListener(recordTimeListener)
    }

    override fun setResolution(res: Int) {
        cameraPlayer.setResolution(res)
    }

    override fun setSleep(sleep: Int) {
        cameraPlayer.setSleep(sleep)
    }

    override fun setSpeed(speed: Int) {
        cameraPlayer.setSpeed(speed)
    }

    override fun setVoiceChangeType(type: Int) {
        cameraPlayer.setVoiceChangeType(type)
    }

    override fun setVolume(volume: Float) {
        cameraPlayer.setVolume(volume)
    }

    override fun start() {
        cameraPlayer.start()
    }

    /**
     * A null path is passed through as is; this proxy does not validate it.
     */
    override fun startRecord(path: String?) {
        cameraPlayer.startRecord(path)
    }

    override fun startSpeak() {
        cameraPlayer.startSpeak()
    }

    override fun stop() {
        cameraPlayer.stop()
    }

    /**
     * The RecordCallback is only handed over; this proxy never invokes it itself.
     */
    override fun stopRecord(recordListener: RecordCallback?) {
        cameraPlayer.stopRecord(recordListener)
    }

    override fun stopSpeak() {
        cameraPlayer.stopSpeak()
    }

    override fun unRegisterOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        cameraPlayer.unRegisterOnErrorEventListener(onErrorEventListener)
    }

    override fun unRegisterOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        cameraPlayer.unRegisterOnPlayerEventListener(onPlayerEventListener)
    }

    override fun screenshot(snapCallback: ISnapCallback?) {
        cameraPlayer.screenshot(snapCallback)
    }

    /**
     * width and height are forwarded as given, with no scaling or validation here.
     */
    override fun screenshot(width: Float, height: Float, snapCallback: ISnapCallback?) {
        cameraPlayer.screenshot(width, height, snapCallback)
    }
}
