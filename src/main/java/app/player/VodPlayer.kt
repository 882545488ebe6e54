/*
 * Plays recorded footage over P2P. setDataSource reads start_time, end_time and offset from the
 * bundle, marks it as playback and hands it to AKP2pClient, and start registers this player as the
 * connect listener. After the first stream-started callback, a ticker reports lastFrameTimeMs as
 * progress. seekTo and setPlayTime request a new range through AKP2pVodAction, while pause and
 * releaseResources stop the P2P session. Playback speed lives in a field on AKP2pVodAction rather
 * than on this instance.
 */
package app.player

import android.annotation.SuppressLint
import android.os.Bundle
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.BaseP2pPlayer
import com.zenmerel.media.player.ICameraPlayer
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.action.AKP2pVodAction
import com.zenmerel.statistics.event.EventTraceHelper
import java.util.concurrent.TimeUnit
import org.webrtc.VideoFrame

/**
 * vod 播放器
 */
@SuppressLint("CheckResult")
class VodPlayer(iotId: String?) : BaseP2pPlayer(iotId) {

    private var ticker: AKInterval? = null
    private var offset: Int = 0
    private var startTime: Long = -1
    private var endTime: Long = -1

    /**
     * Progress is emitted only after a frame time has been recorded and while the player is
     * started. The time is sent as a string under "currentTime".
     */
    private fun onVodTick(interval: AKInterval, timeMs: Long) {
        if(lastFrameTimeMs > 0 && isPlaying()){
            AKLogUtil.akLogD("AKVodPlayer", "mCurrentTimeStamp: ${lastFrameTimeMs}")
            val availableBundle = AKBundlePool.obtain()
            availableBundle.putString("currentTime", lastFrameTimeMs.toString())
            notifyPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROGRESS_CHANGE, availableBundle)
        }
    }

    companion object {

    }

    override fun isRecording(): Boolean = getMode().contains(IPlayer.MODE_RECORDING)

    override fun isSpeaking(): Boolean = getMode().contains(ICameraPlayer.MODE_SPEAK)

    /**
     * The speed is read from AKP2pVodAction, not from this instance, so every VodPlayer sees the
     * value set last.
     */
    override fun getSpeed(): Int {
        return AKP2pVodAction.mPlaybackSpeed
    }

    override fun getCurrentPosition(): Int {
        return lastFrameTimeMs.toInt()
    }

    /**
     * With both bounds still at -1 this returns 0. For example, start 1000 and end 61000 give
     * 60000.
     */
    override fun getDuration(): Int {
        return (endTime - startTime).toInt()
    }

    override fun getSpeakVolume(): Int = 0
    override fun getLastTimeStamp(): Long = 0L

    /**
     * The state is forced to STARTED so the tick loop keeps reporting progress. The requested
     * range runs from startTime + timeStamp to endTime. For example, startTime 1000 and timeStamp
     * 500 request from 1500.
     */
    override fun seekTo(timeStamp: Int) {
        if (!isPlaying()) {
            currentState = IPlayer.STATE_STARTED
        }
        iotId?.let {
            AKP2pVodAction.switchP2pPlayback(it, startTime + timeStamp, endTime, offset)
        }

    }

    override fun setSpeed(speed: Int) {
        AKP2pVodAction.mPlaybackSpeed = speed
        AKP2pVodAction.setPlaybackSpeed(iotId!!, speed)
    }

    override fun setResolution(resolution: Int) {
    }

    override fun setSleep(sleep: Int) {
    }

    override fun onStreamStarted(streamKey: String?) {
        AKLogUtil.akLogI("AKVodPlayer", "onP2pFirstFrame : $streamKey")
        // The null check keeps repeated stream-started callbacks from subscribing a second ticker.
        if (ticker == null) {
            ticker = AKInterval(-1L, 1000, TimeUnit.MILLISECONDS)
            ticker!!.start().subscribe(::onVodTick)
        }
    }

    /**
     * This mirrors the live player with the flag reversed. Non-video frames stop the ticker and
     * unregister the listener. Video frames whose millisecond timestamp is 0 or less are dropped,
     * and the rest go to the base class as playback.
     */
    override fun onP2pFrame(streamKey: String?, videoFrame: VideoFrame, isVideo: Boolean) {
        if (!isVideo) {
            releaseRecording()
        } else {
            if (videoFrame.timestampNs / 1_000_000 <= 0) return
            // 直播的回放和录像是 true 是回放和录像
            super.onP2pFrame(streamKey, videoFrame, true)
        }
    }

    override fun option(key: Int, bundle: Bundle?) {

    }

    override fun setVoiceChangeType(voice: Int) {

    }

    override fun start() {
        super.start()
        iotId?.let {
            EventTraceHelper.trace("AKPlaybackOpen", "iotId:$it")
        }
        AKP2pClient.registerP2pConnectListener(this)
    }

    override fun startSpeak() {
    }

    override fun stopSpeak() {
    }

    override fun onStreamEvent() {
        AKLogUtil.akLogI("AKVodPlayer", "performCameraSleep")
    }

    override fun releaseResources() {
        AKLogUtil.akLogI("AKVodPlayer", "performStopP2p")
        iotId?.let {
            AKP2pClient.stop(it)
        }
        releaseRecording()
    }

    override fun destroy() {
        super.destroy()
        AKLogUtil.akLogI("AKVodPlayer", "destroy")
    }

    override fun setDataSource(bundle: Bundle?) {
        super.setDataSource(bundle)
        bundle?.let { b->
            startTime = b.getLong("start_time")
            endTime = b.getLong("end_time")
            offset = b.getInt("offset")
            // The caller's bundle is changed in place, so it carries is_playback = true after this
            // call.
            b.putBoolean("is_playback",true)
            AKP2pClient.setDataSource(b)
        }

    }

    override fun setPlayTime(zoneOffset: Long, day: Int, timeStamp: Long) {
        iotId?.let {
            AKP2pVodAction.switchP2pPlayback(it, zoneOffset, timeStamp, day)
        }
    }

    override fun resetMode() {
        AKLogUtil.akLogI("AKVodPlayer", "resetMode")
    }

    override fun pause() {
        AKLogUtil.akLogI("AKVodPlayer", "pause")
        // The base pause runs first, and then the P2P session for iotId is stopped, without
        // unregistering the listener or cancelling the ticker.
        super.pause()
        iotId?.let {
            AKP2pClient.stop(it)
        }
    }


    private fun releaseRecording() {
        // The listener is unregistered whether or not a ticker exists.
        ticker?.let {
            it.cancel()
            ticker = null
        }
        AKP2pClient.unRegisterP2pConnectListener(this)
    }
}
