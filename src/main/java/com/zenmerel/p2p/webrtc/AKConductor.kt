/*
 * Manages one WebRTC client factory and at most one client per iotId. It runs most work on a
 * single background executor, so factory setup, connects, answers, sends and deletions run in the
 * order they were submitted. init must be queued first, because every client created later uses
 * the factory and configure it stores. Nested observer classes bind an iotId and forward library
 * callbacks back into the conductor, which relays them to AKConductorObserver. Signaling text,
 * errors and connection state are relayed through the executor, while video tracks, frames and
 * audio samples are passed straight through on the callback's own thread.
 */
package com.zenmerel.p2p.webrtc

import android.content.Context
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.http.AKHttp
import com.zenmerel.log.AKLogUtil
import com.norravo.webrtcclientapi.WebrtcClientConfigure
import com.norravo.webrtcclientapi.WebrtcClientDataChannelObserver
import com.norravo.webrtcclientapi.WebrtcClientFactoryConfigure
import com.norravo.webrtcclientapi.WebrtcClientFactoryInterface
import com.norravo.webrtcclientapi.WebrtcClientFactoryObserver
import com.norravo.webrtcclientapi.WebrtcClientInterface
import com.norravo.webrtcclientapi.WebrtcClientObserver
import com.norravo.webrtcclientapi.WebrtcClientRemoteVideoTrackObserver
import com.norravo.webrtcclientapi.WebrtcClientVideoReceiverStatsObserver
import org.webrtc.EglBase
import org.webrtc.EncodedImage
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * WRTC通信核心封装
 */
class AKConductor(
    private val eglBase: EglBase,
    private val conductorObserver: AKConductorObserver,
) : WebrtcClientFactoryObserver {

    companion object {
        private const val TAG = "AKConductor"

        /**
         * Because it lives in the companion object, every AKConductor instance shares this one
         * thread, and tasks from all of them run one at a time in submission order.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    }


    /**
     * Set only by init's executor task and cleared by release, so a connect must be queued after
     * init to get a factory.
     */
    private var clientFactory: WebrtcClientFactoryInterface? = null
    private var clientConfigure: WebrtcClientConfigure? = null

    /**
     * Keyed by iotId. It is a concurrent map because getWebrtcClient and getVideoReceiverStats
     * read it from caller threads while executor tasks change it.
     */
    private val webrtcClients: ConcurrentMap<String, WebrtcClientInterface> by lazy { ConcurrentHashMap() }
    /**
     * Holds the client most recently created by connectToPeerInternal for any iotId; only that
     * method reads it.
     */
    private var currentClient: WebrtcClientInterface? = null

    //是否在录制
    @Volatile
    var mIsRecord: AtomicBoolean = AtomicBoolean(false)

    /**
     * Runs on the caller's thread and does not wait for queued work, so it returns null until the
     * connect task for iotId has stored a client.
     */
    fun getWebrtcClient(iotId: String): WebrtcClientInterface? {
        return webrtcClients[iotId]
    }

    /**
     * Only queues the setup and returns at once; the single executor keeps a later connectToPeer
     * behind it.
     */
    fun init(webrtcClientConfigure: WebrtcClientConfigure?) {
        executor.execute {
            // Stored so that every client created later shares this configure, which may be null.
            clientConfigure = webrtcClientConfigure
            val appContext: Context? = AKGlobalApp.getContext()
            val configure = WebrtcClientFactoryConfigure().apply {
                //设置音频配置
                audioConfigure.dumpAudioDeviceSamples = true
            }
            // The conductor itself is passed as the factory observer, so factory errors and audio
            // samples come back to OnError and the OnAudio…SamplesReady overrides below.
            val webrtcClientFactory =
                WebrtcClientFactoryInterface.CreateWebrtcClientFactory(
                    appContext,
                    eglBase,
                    this,
                    configure
                )
            // Verbose library logging is turned on only while the HTTP layer is in debug mode.
            val isDebug = AKHttp.isDebug
            if (isDebug) {
                webrtcClientFactory.SetLogLevel(WebrtcClientFactoryConfigure.LogLevel.VERBOSE)
            }
            clientFactory = webrtcClientFactory
            AKLogUtil.akLogI(TAG, "webrtcClientFactory : $webrtcClientFactory")
        }
    }

    /**
     * 建立P2p连接
     */
    fun connectToPeer(iotId: String, webrtcClientObserver: WebrtcClientDataChannelObserver?) {
        // Queued so that client creation follows init and any earlier delete or release task.
        executor.execute {
            connectToPeerInternal(iotId, webrtcClientObserver)
        }
    }

    @Synchronized
    private fun connectToPeerInternal(
        iotId: String,
        webrtcClientObserver: WebrtcClientDataChannelObserver?
    ) {
        AKLogUtil.akLogI(
            TAG,
            "connectToPeerInternal iotId : $iotId, webrtcClients : $webrtcClients"
        )
        // A reconnect for a known iotId never reuses the old client: the old one is dropped from
        // the map and a fresh one is created.
        if (!webrtcClients.containsKey(iotId)) {
            currentClient = createWebrtcClient(iotId)
        } else {
            val webrtcClient = webrtcClients[iotId]
            // This delete is queued on the same executor that is running this task, so the old
            // client is deleted only after the new one has been created and stored.
            releaseWebrtcClient(webrtcClient)
            webrtcClients.remove(iotId)
            currentClient = createWebrtcClient(iotId)
        }

        // The data channel observer is optional; with null, no observer is set on the new client.
        if (webrtcClientObserver != null) {
            currentClient?.SetDataChannelObserver(webrtcClientObserver)
        }

        AKLogUtil.akLogI(
            TAG,
            "sendOffer iotId : $iotId mCurrentWebrtcClient : $currentClient"
        )
        currentClient?.let {
            it.Offer()
            // Each connect gets its own track observer bound to iotId, so track and frame
            // callbacks reach the conductor tagged with the device.
            val remoteVideoTrackObserver = RemoteVideoTrackObserver(iotId, this)
            it.SetRemoteVideoTrackObserver(remoteVideoTrackObserver)
        }
        // createWebrtcClient returns a non-null client, so currentClient is set here and replaces
        // the removed map entry.
        webrtcClients[iotId] = currentClient!!

    }

    /**
     * Builds a client on the shared factory with the configure saved by init. Its observer tags
     * every callback with iotId.
     */
    private fun createWebrtcClient(iotId: String): WebrtcClientInterface {
        val webrtcClientObserver = WebrtcClientObserverImpl(iotId, this)
        val webrtcClient =
            WebrtcClientInterface.CreateWebrtcClient(
                clientFactory,
                webrtcClientObserver,
                clientConfigure
            )
        // Remote audio starts disabled, and enableAudioTracks turns it on later.
        webrtcClient.setRemoteAudioTracksEnabled(false)

        return webrtcClient
    }

    /**
     * 通知视屏轨道
     */
    fun onAddRemoteVideoTrack(iotId: String, sourceId: Long) {
        // Runs on the library's callback thread, not the executor, unlike the error and signaling
        // relays below.
        conductorObserver.onAddRemoteVideoTrack(iotId, sourceId)
    }

    fun onRemoveRemoteVideoTrack(iotId: String, sourceId: Long) {
        conductorObserver.onRemoveRemoteVideoTrack(iotId, sourceId)
    }

    /**
     * 处理来自远端的message、包含answer、ice
     */
    fun performMessageFromPeer(iotId: String, message: String) {
        AKLogUtil.akLogD(TAG, "OnMessageFromPeer iotId : $iotId, message : $message")
        executor.execute {
            // A message for an iotId with no stored client is only logged and dropped.
            if (webrtcClients.containsKey(iotId)) {
                val webrtcClient = webrtcClients[iotId]
                // Any negative return code is reported through onP2pError, which is queued again
                // behind this task. Zero or a positive code counts as success.
                val code = webrtcClient?.Answer(message)
                if (code != null) {
                    if (code < 0) {
                        onP2pError(iotId, code, "answer failed")
                    }
                }

            } else {
                AKLogUtil.akLogW(
                    TAG,
                    "OnMessageFromPeer iotId : $iotId, message : $message, webrtcClient not exist"
                )
            }
        }
    }

    /**
     *  AC录制，开始
     *  path  AC文件路径
     *  callback  AC回调接口
     */
    fun startRecord(
        iotId: String,
        path: String,
        callback: WebrtcClientInterface.RecordingCallback,
        onResult: (Boolean) -> Unit
    ) {
        AKLogUtil.akLogI(TAG, "startRecord iotId:$iotId, path:$path")
        // One flag covers all iotIds, so only one recording per conductor at a time. It is cleared
        // again when StartRecording returns false or no client exists.
        if (mIsRecord.get()) {
            onResult.invoke(false)
            return
        }
        // The flag is set before queuing, so a second startRecord that arrives before this task
        // runs is refused at once.
        mIsRecord.set(true)
        executor.execute {
            val webrtcClient = getWebrtcClient(iotId)
            val result = webrtcClient?.StartRecording(path, callback) ?: false
            if (!result) {
                mIsRecord.set(false)
            }
            // Here onResult runs on the executor thread, while the refusal above runs on the
            // caller's thread.
            onResult.invoke(result)
        }
    }

    /**
     *ac录制  停止
     */
    fun stopRecord(iotId: String, onResult: (Boolean) -> Unit) {
        AKLogUtil.akLogI(TAG, "stopRecord iotId:$iotId , mIsRecord:${mIsRecord.get()}")
        if (!mIsRecord.get()) {
            onResult.invoke(false)
            return
        }
        // The flag is cleared before the stop runs. onResult then gets true even when no client
        // exists, because StopRecording's outcome is not checked.
        mIsRecord.set(false)
        executor.execute {
            getWebrtcClient(iotId)?.StopRecording()
            onResult.invoke(true)
        }
    }

    /**
     * 启动数据通道发送消息
     */
    fun sendExternalData(iotId: String, data: ByteBuffer, binary: Boolean) {
        executor.execute {
            val webrtcClient = getWebrtcClient(iotId)
            webrtcClient?.let {
                AKLogUtil.akLogI(
                    TAG,
                    "sendExternalData iotId : $iotId  data capacity:${data.capacity()} $webrtcClient"
                )
                // A false return is reported as P2p error 102; when there is no client for iotId,
                // nothing is sent and no error is reported.
                val isSendSuccess = it.SendExternalData(data, binary)
                AKLogUtil.akLogD(TAG, "sendExternalData isSendSuccess:$isSendSuccess")
                if (!isSendSuccess) {
                    onP2pError(iotId, 102, "sendExternalData fail")
                }
            }
        }
    }

    /**
     * Read on the caller's thread, not through the executor; returns null when no client is
     * stored.
     */
    fun getExternalDataSentBufferedAmount(iotId: String): Long? {
        val webrtcClient = getWebrtcClient(iotId)
        return webrtcClient?.ExternalDataSentBufferedAmount()
    }

    /**
     * 开关音频编码
     */
    fun activeAudioEncoding(iotId: String, enable: Boolean) {
        // Runs through the global coroutine helper rather than the executor, so it is not ordered
        // with queued connect or release tasks.
        AKGlobalCoroutine.runOn {
            val webrtcClient = getWebrtcClient(iotId)
            webrtcClient?.ActiveAudioEncoding(enable)
        }
    }

    fun enableAudioTracks(iotId: String, isEnable: Boolean) {
        // This lookup is used only for the log. The queued task looks the client up again, after
        // any pending connect has run.
        val value = getWebrtcClient(iotId)
        AKLogUtil.akLogI(
            TAG,
            "enableAudioTracks iotId:$iotId, isEnable:$isEnable webrtcClient:$value"
        )
        executor.execute {
            val webrtcClient = getWebrtcClient(iotId)
            webrtcClient?.setRemoteAudioTracksEnabled(isEnable)
        }
    }

    /**
     * 获取视频接收流状态
     */
    fun getVideoReceiverStats(
        iotId: String,
        observer: WebrtcClientVideoReceiverStatsObserver
    ) {
        // Runs on the caller's thread; for an unknown iotId the observer is never called.
        if (webrtcClients.containsKey(iotId)) {
            val webrtcClient = webrtcClients[iotId]
            webrtcClient?.GetVideoReceiverStats(observer)
        }
    }

    /**
     *断开指定的WebrtcClient
     */
    fun disconnectFromPeer(iotId: String) {
        AKLogUtil.akLogI(
            TAG,
            "disconnectFromPeer iotId : $iotId, webrtcClients : $webrtcClients"
        )

        // The map entry is removed at once, so lookups stop finding the client, while the deletion
        // itself runs later on the executor.
        if (webrtcClients.containsKey(iotId)) {
            val webrtcClient = webrtcClients[iotId]
            AKLogUtil.akLogI(TAG, "disconnectFromPeer webrtcClient : $webrtcClient")
            releaseWebrtcClient(webrtcClient)
            webrtcClients.remove(iotId)
        }
    }

    /**
     * 释放所有的WebrtcClient
     */
    fun releaseWebrtcClient() {
        AKLogUtil.akLogI(TAG, "releaseWebrtcClient webrtcClients : $webrtcClients")
        // Each deletion is queued separately and the map is cleared now. The factory is kept,
        // unlike in release.
        for (entry in webrtcClients.entries) {
            releaseWebrtcClient(entry.value)
        }
        webrtcClients.clear()
    }

    /**
     * 释放一个WebrtcClient
     */
    private fun releaseWebrtcClient(webrtcClient: WebrtcClientInterface?) {
        // Any exception from the delete is logged and swallowed, so later queued tasks still run.
        executor.execute {
            try {
                if (webrtcClient != null) {
                    WebrtcClientInterface.DeleteWebrtcClient(webrtcClient)
                }
            } catch (e: Exception) {
                AKLogUtil.akLogE(TAG, "deleteWebrtcClient:$e")
            }
        }
    }

    /**
     * 释放
     */
    fun release() {
        // Deletes every stored client before the factory, then drops the map entries. Runs after
        // every task already queued.
        executor.execute {
            for (client in webrtcClients.values) {
                try {
                    WebrtcClientInterface.DeleteWebrtcClient(client)
                } catch (e: Exception) {
                    AKLogUtil.akLogE(TAG, "deleteWebrtcClient:$e")
                }
            }
            webrtcClients.clear()
            // The factory is deleted only after all of its clients. Once clientFactory is null,
            // init must run again before new connections.
            WebrtcClientFactoryInterface.DeleteWebrtcClientFactory(clientFactory)
            clientFactory = null
        }
    }

    /**
     * 提供音频来源参考
     */
    override fun OnAudioRecordSamplesReady(
        audioSamples: JavaAudioDeviceModule.AudioSamples?,
        timestampMs: Long
    ) {
    }

    override fun OnAudioTrackSamplesReady(
        audioSamples: JavaAudioDeviceModule.AudioSamples?,
        timestampMs: Long
    ) {
        // Null sample batches are dropped; the others reach the observer on the library's thread.
        audioSamples?.apply {
            conductorObserver.onAudioTrackSamples(this, timestampMs)
        }
    }

    override fun OnError(errorCode: WebrtcClientFactoryObserver.WebrtcClientFactoryErrorCode) {
        AKLogUtil.akLogE(TAG, "WebrtcClientFactoryErrorCode : $errorCode")
        // Factory errors are reported by enum ordinal with no message, while client errors also
        // pass the enum name.
        onWebrtcError(errorCode.ordinal, null)
    }

    /**
     * WRTC观察者
     * 可以异步接收有关webrtc事件的信息
     */
    class WebrtcClientObserverImpl(
        private val iotId: String,
        private val conductor: AKConductor
    ) : WebrtcClientObserver {
        /**
         * The iotId is not passed on, so client errors reach onWebrtcError without saying which
         * device they came from.
         */
        override fun OnError(errorCode: WebrtcClientObserver.WebrtcClientErrorCode) {
            conductor.onWebrtcError(
                errorCode.ordinal,
                errorCode.name
            )
        }

        override fun OnOfferReadyToSend(sdp: String) {
            conductor.onOfferReadyToSend(iotId, sdp)
        }

        override fun OnIceCandidateReadyToSend(candidate: String) {
            conductor.onIceCandidateReadyToSend(iotId, candidate)
        }

        /**
         * 连接状态变化
         */
        override fun OnPeerConnectionChange(state: WebrtcClientObserver.WebrtcClientPeerConnectionState?) {
            AKLogUtil.akLogD(TAG, "OnPeerConnectionChange: $state")
            conductor.onPeerConnectionChange(iotId, state)
        }

        /**
         * Candidate pair changes are only logged.
         */
        override fun OnSelectedCandidatePairChanged(event: WebrtcClientObserver.WebrtcClientCandidatePairChangeEvent?) {
            AKLogUtil.akLogD(TAG, "OnSelectedCandidatePairChanged: $event")
        }

        override fun OnAnswerReadyToSend(sdp: String) {
            conductor.onAnswerReadyToSend(iotId, sdp)
        }

        override fun OnIceCandidatesRemovedReadyToSend(candidates: String) {
            conductor.onIceCandidatesRemovedReadyToSend(iotId, candidates)
        }

    }

    /**
     * Each relay runs the observer call on the executor, so it is delivered on that single thread
     * after earlier queued work.
     */
    fun onWebrtcError(errorCode: Int?, errMsg: String?) {
        executor.execute {
            conductorObserver.onWebrtcError(errorCode, errMsg)
        }
    }

    fun onP2pError(iotId: String, errorCode: Int?, errMsg: String?) {
        executor.execute {
            conductorObserver.onP2pError(iotId, errorCode, errMsg)
        }
    }

    /**
     * A null sdp is dropped. Offers, answers, candidates and removed candidates all go to
     * onP2pInfoAuthentication as plain strings, with no tag saying which kind each one is.
     */
    fun onOfferReadyToSend(iotId: String, sdp: String?) {
        AKLogUtil.akLogD(TAG, "OnOfferReadyToSend iotId : $iotId, sdp : $sdp")
        if (sdp != null) {
            executor.execute {
                conductorObserver.onP2pInfoAuthentication(iotId, sdp)
            }
        }
    }

    fun onIceCandidateReadyToSend(iotId: String, candidate: String?) {
        AKLogUtil.akLogD(TAG, "OnIceCandidateReadyToSend  iotId : $iotId, candidate : $candidate")
        if (candidate != null) {
            executor.execute {
                conductorObserver.onP2pInfoAuthentication(iotId, candidate)
            }
        }
    }

    fun onAnswerReadyToSend(iotId: String, sdp: String?) {
        AKLogUtil.akLogD(TAG, "OnAnswerReadyToSend  iotId : $iotId, sdp : $sdp")
        if (sdp != null) {
            executor.execute {
                conductorObserver.onP2pInfoAuthentication(iotId, sdp)
            }
        }
    }

    /**
     * The state may be null; it is passed through unchanged.
     */
    fun onPeerConnectionChange(
        iotId: String,
        state: WebrtcClientObserver.WebrtcClientPeerConnectionState?
    ) {
        executor.execute {
            conductorObserver.onP2pConnectionChange(iotId, state)
        }
    }

    fun onIceCandidatesRemovedReadyToSend(iotId: String, candidates: String?) {
        if (candidates != null) {
            executor.execute {
                conductorObserver.onP2pInfoAuthentication(iotId, candidates)
            }
        }
    }

    /**
     * A new instance is created for each connect in connectToPeerInternal.
     */
    class RemoteVideoTrackObserver(val iotId: String, val conductor: AKConductor) :
        WebrtcClientRemoteVideoTrackObserver {

        override fun OnAddRemoteVideoTrack(sourceId: Long) {
            conductor.onAddRemoteVideoTrack(iotId, sourceId)
        }

        override fun OnRemoveRemoteVideoTrack(sourceId: Long) {
            conductor.onRemoveRemoteVideoTrack(iotId, sourceId)
        }

        /**
         * Decoded frames are not queued; they reach the observer on the library's thread.
         */
        override fun OnFrameFromRemoteVideoTrack(sourceId: Long, frame: VideoFrame?) {
            conductor.onFrameFromRemoteVideoTrack(iotId, sourceId, frame)
        }

        override fun OnEncodedFrameFromRemoteVideoTrack(
            sourceId: Long,
            codecType: Int,
            encodedImage: EncodedImage?,
            absoluteCaptureTimeMs: Long
        ) {
            conductor.onEncodedFrameFromRemoteVideoTrack(
                iotId,
                sourceId,
                codecType,
                encodedImage,
                absoluteCaptureTimeMs
            )
        }
    }

    fun onFrameFromRemoteVideoTrack(
        iotId: String,
        sourceId: Long,
        videoFrame: VideoFrame?
    ) {
        conductorObserver.onFrameFromRemoteVideoTrack(iotId, sourceId, videoFrame)
    }

    fun onEncodedFrameFromRemoteVideoTrack(
        iotId: String,
        sourceId: Long,
        codecType: Int,
        encodedImage: EncodedImage?,
        absoluteCaptureTimeMs: Long
    ) {
        // Null encoded images are dropped, and the rest are forwarded straight away without using
        // the executor.
        encodedImage?.apply {
            conductorObserver.onEncodedFrameFromRemoteVideoTrack(
                iotId,
                sourceId,
                codecType,
                this,
                absoluteCaptureTimeMs
            )
        }
    }


}
