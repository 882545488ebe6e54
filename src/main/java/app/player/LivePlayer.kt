/*
 * Plays a live stream over the P2P client. setDataSource hands the bundle to AKP2pClient and
 * registers this player as the connect listener, and start registers it again and records a trace
 * event. On the first stream-started callback a ticker begins. Each tick, while the player is in
 * STATE_STARTED, fetches WebRTC receiver stats, stores fps and bitrate in avInfo, maps the
 * transport type to a connection type and notifies listeners. Talkback sends talk-control
 * commands, and voice change drives the shared AudioEngine unless the format from option(999) is
 * G.711A.
 */
package app.player

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import audio.AudioEngine
import audio.AudioParam
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.BaseP2pPlayer
import com.zenmerel.media.player.ICameraPlayer
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.action.AKP2pLiveAction
import com.zenmerel.p2p.helper.AKP2pHelper
import com.zenmerel.p2p.model.AKP2pType
import com.zenmerel.statistics.event.EventTraceHelper
import com.norravo.webrtcclientapi.WebrtcClientVideoReceiverStatsObserver
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import org.webrtc.VideoFrame

/**
 * 直播播放器
 */
@SuppressLint("CheckResult")
class LivePlayer(iotId: String?) : BaseP2pPlayer(iotId) {

    /**
     * Lazy, so the AKAVInfo is built only the first time stats are written or getAVInfo is called.
     */
    private val avInfoLazy = lazy { AKAVInfo() }
    // 播放信息
    private val avInfo get() = avInfoLazy.value
    /**
     * The speed is only stored and returned, and this class never sends it to the device.
     */
    private var speed: Int = 0
    private var ticker: AKInterval? = null
    private var voiceChangeType: Int = 0
    /** Talkback format from option(999); null until the view passes one. */
    private var audioParams: AudioParam? = null
    // 连接类型
    private var streamConnectType: String = AKP2pType.UNKNOWN.value
    /**
     * Starts at -1 so that the first value computed in updateStreamStats, even 0, differs from it
     * and gets reported.
     */
    private var lastTimeStamp = -1L


    companion object {

    }

    override fun isPlaying(): Boolean = currentState == IPlayer.STATE_STARTED

    override fun getSpeed(): Int = speed
    /**
     * A live stream has no position or duration, so both report -1.
     */
    override fun getCurrentPosition(): Int = -1
    override fun getDuration(): Int = -1
    override fun isSpeaking(): Boolean = getMode().contains(ICameraPlayer.MODE_SPEAK)
    override fun isRecording(): Boolean = getMode().contains(IPlayer.MODE_RECORDING)
    override fun getSpeakVolume(): Int = 0
    override fun isStopped(): Boolean = currentState == IPlayer.STATE_STOPPED
    override fun getLastTimeStamp(): Long = 0L


    override fun getAVInfo(): AKAVInfo = avInfo
    override fun getStreamConnectType(): String = streamConnectType

    override fun seekTo(timeStamp: Int) {
        AKLogUtil.akLogE("AKLivePlayer", "live player unavailable")
    }

    override fun setSpeed(speed: Int) {
        this.speed = speed
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun setResolution(resolution: Int) {
        iotId?.let {
            AKP2pLiveAction.setVideoRes(it, resolution)
        }
    }

    override fun setSleep(sleep: Int) {
        iotId?.let {
            AKP2pLiveAction.setSleepMode(it, sleep)
        }
    }

    /**
     * A frame flagged as video stops the ticker and unregisters the connect listener. Any other
     * frame reaches the base class only when its timestamp in whole milliseconds is not positive.
     * For example, 2_500_000 ns gives 2 ms and the frame is dropped, while 999_999 ns gives 0 and
     * the frame is passed on.
     */
    override fun onP2pFrame(streamKey: String?, videoFrame: VideoFrame, isVideo: Boolean) {
        if (isVideo) {
            releaseRecording()
        } else {
            // 直播的回放和录像是 true 是回放和录像
            if (videoFrame.timestampNs / 1_000_000 > 0) {
                return
            }
            super.onP2pFrame(streamKey, videoFrame, false)
        }
    }

    override fun setDataSource(bundle: Bundle?) {
        super.setDataSource(bundle)
        bundle?.let {
            AKP2pClient.setDataSource(it)
        }
        AKP2pClient.registerP2pConnectListener(this)
    }

    override fun setPlayTime(zoneOffset: Long, day: Int, timeStamp: Long) {
        // 直播没有
    }

    override fun option(key: Int, bundle: Bundle?) {
        // Key 999 carries the talkback AudioParam under "audio_params", and that value decides
        // isVoiceChangeDisabled.
        if (key == 999) {
            setAudioParams(bundle!!.getSerializable("audio_params") as AudioParam?)
        }
        if (key == 100) {
            val intercomMode = bundle!!.getString("intercom_mode_params")
            if (TextUtils.equals(intercomMode, "SingleTalk")) {
            }
        }
    }

    override fun start() {
        super.start()
        AKP2pClient.registerP2pConnectListener(this)
        iotId?.let {
            EventTraceHelper.trace("AKLiveOpen", "iotId:$it")
        }
    }

    override fun onStreamStarted(streamKey: String?) {
        AKLogUtil.akLogI("AKLivePlayer", "dispatchP2pFirstFrame : $streamKey")
        // The null check keeps repeated stream-started callbacks from subscribing a second ticker.
        // stopTicker resets the field to null, so the next stream start creates a fresh one.
        if (ticker == null) {
            ticker = AKInterval(-1L, 1000, TimeUnit.MILLISECONDS)
            AKLogUtil.akLogI("AKLivePlayer", "onP2pConnected : $streamKey")
            ticker?.start()?.subscribe(::onLiveTick)
        }
    }

    private fun onLiveTick(interval: AKInterval, timeMs: Long) {
        refreshPlayInfo()
    }

    private fun setAudioParams(params: AudioParam?) {
        audioParams = params
    }

    /**
     * The voice changer works on the AAC talk path; a camera that takes G.711 talkback gets the
     * unchanged voice.
     */
    private fun isVoiceChangeDisabled(): Boolean = audioParams?.codec == AudioParam.Codec.G711A

    /**
     * When voice change is disabled, the call is ignored and voiceChangeType keeps its value.
     * Otherwise the engine is enabled first. Case 0 then disables it and resets the rate to 0, and
     * cases 1, 2 and 3 set rates 6, 3 and -5. Any other value leaves the engine enabled at its
     * previous rate.
     */
    override fun setVoiceChangeType(voice: Int) {
        AKLogUtil.akLogI("AKLivePlayer", " onChangeVoice callback.type:$voice")
        if (!isVoiceChangeDisabled()) {
            voiceChangeType = voice
            AudioEngine.getInstance().setEnabled(true)
            when (voice) {
                0 -> {
                    AudioEngine.getInstance().setEnabled(false)
                    AudioEngine.getInstance().setRate(0)
                }
                1 -> {
                    AudioEngine.getInstance().setRate(6)
                }
                2 -> {
                    AudioEngine.getInstance().setRate(3)
                }
                3 -> {
                    AudioEngine.getInstance().setRate(-5)
                }
                else -> {}
            }
        }
    }

    /**
     * The early return means talk-control 0 is sent once per speaking session. voiceChangeType is
     * reset to 0, but the AudioEngine itself is left as it was.
     */
    override fun startSpeak() {
        if (modes.contains(ICameraPlayer.MODE_SPEAK)) {
            return
        }
        voiceChangeType = 0
        modes.add(ICameraPlayer.MODE_SPEAK)
        AKLogUtil.akLogI("AKLivePlayer", " startSpeak()# ")
        iotId?.let {
            AKP2pLiveAction.setTalkControl(it, 0)
        }
        notifyModeEvent(ICameraPlayer.MODE_SPEAK, true)
    }

    /**
     * Talk-control 1 is sent only if speak mode was active, after the base class's stopSpeakMode
     * has run.
     */
    override fun stopSpeak() {
        if (!modes.contains(ICameraPlayer.MODE_SPEAK)) {
            return
        }
        stopSpeakMode()
        voiceChangeType = 0
        iotId?.let {
            AKP2pLiveAction.setTalkControl(it, 1)
        }
    }


    override fun onStreamEvent() {
        stopTicker()
    }

    /**
     * The P2P stop, zero volume and sound-control calls happen only when iotId is non-null, but
     * releaseRecording always runs.
     */
    override fun releaseResources() {
        iotId?.let {
            AKP2pClient.stop(it)
            setVolumeValue(0F)
            AKP2pClient.setSoundControl(it, 0)
        }
        releaseRecording()
    }



    /**
     * 停止定时器
     */
    private fun stopTicker() {
        ticker?.let {
            it.cancel()
            ticker = null
        }
    }

    /**
     * Ticks that arrive while the player is not in STATE_STARTED do nothing, so stats are not
     * fetched for a stopped or unstarted stream.
     */
    private fun refreshPlayInfo() {
        if (!isPlaying()) return
        iotId?.let {
            AKGlobalCoroutine.runOn {
                AKP2pClient.getCurrentPlayInfo(it) { value ->
                    updateStreamStats(it, value)
                }
            }
        }
    }

    /**
     * 更新画面信息，类似于帧率和连接方式的实时更新
     * @param streamKey String 设备 iotId
     * @param stats WebrtcClientVideoReceiverStats?
     */
    private fun updateStreamStats(
        streamKey: String,
        stats: WebrtcClientVideoReceiverStatsObserver.WebrtcClientVideoReceiverStats?
    ) {
        AKLogUtil.akLogD(
            "AKLivePlayer",
            "p2pInfo fps: ${stats?.videoFps}, bitRate: ${stats?.videoBitrateKbps},  ${stats?.transportType}"
        )
        // Null stats leave avInfo and the connection type unchanged, but the value below is still
        // derived from the previous bitrate.
        if (stats != null) {
            avInfo.videoFps = stats.videoFps
            avInfo.videoBitrateKbps = stats.videoBitrateKbps
            val transportType = stats.transportType
            streamConnectType = AKP2pHelper.coverP2pType(transportType)
            // The inherited streamKey field holds the last connection type reported here, so the
            // AKP2pStreamType trace fires only when the type changes.
            if (!TextUtils.equals(this.streamKey, streamConnectType)) {
                AKLogUtil.akLogI(
                    "AKLivePlayer",
                    "updatePlayInfo# mCurrentP2pStreamType: ${this.streamKey}, mStreamType: ${streamConnectType}"
                )
                this.streamKey = streamConnectType
                val streamType = streamConnectType
                val logMap = ArrayMap<String, String>()
                logMap["iotId"] = streamKey
                EventTraceHelper.trace("AKP2pStreamType", streamType, extra = logMap)
            }

        }
        // Bitrate in kbps divided by 8 and rounded, which is kilobytes per second. For example,
        // 1000 kbps gives 125. The value is sent as "arg1", with the connection type as "arg2",
        // only when it differs from the last value sent.
        val timeStampInMs = (avInfo.videoBitrateKbps.toFloat() / 8).roundToLong()
        if (lastTimeStamp != timeStampInMs) {
            val bundle = AKBundlePool.obtain()
            bundle.putLong("arg1", timeStampInMs)
            bundle.putString("arg2", streamConnectType)
            notifyPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_INFO, bundle)
            lastTimeStamp = timeStampInMs
        }
    }

    override fun destroy() {
        super.destroy()
        // 停止定时器
        stopTicker()
    }

    /**
     * Public and also reached from onP2pFrame, so any video-flagged frame ends the tick loop and
     * the listener registration.
     */
    fun releaseRecording() {
        AKLogUtil.akLogI("AKLivePlayer", "release")
        stopTicker()
        AKP2pClient.unRegisterP2pConnectListener(this)
    }

}
