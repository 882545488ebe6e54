/*
 * Runs peer-to-peer WebRTC sessions to devices, each keyed by an iotId, and carries their
 * signalling over MQTT. connect or preConnect subscribes to the device's topic, arms a timeout and
 * sends a request. Replies arrive through onMqttMessage, or as command type 3 on the data channel,
 * and dispatchThingMessage routes them by thingid; a successful request reply starts
 * connectToPeer. Conductor callbacks then drive the connected, first-frame and disconnect states,
 * which are kept in AKP2pConnectHelper's shared lists under a coroutine Mutex. Failures pass
 * through performNotifyP2pError, which ignores them, retries up to AKP2pHelper.getP2pRetryCount(),
 * or reports them to the registered listeners.
 */
package com.zenmerel.p2p

import android.app.Activity
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKDataUtils
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.exception.AKException
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.link.mqtt.listener.IAKMqttListener
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.action.AKP2pLiveAction
import com.zenmerel.p2p.action.AKP2pVodAction
import com.zenmerel.p2p.constant.AKCameraEvent
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKP2pHelper
import com.zenmerel.p2p.listener.IP2pConnectListener
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import com.zenmerel.p2p.model.AKP2pDataChannelState
import com.zenmerel.p2p.model.AKP2pState
import com.zenmerel.p2p.model.AKP2pType
import com.zenmerel.p2p.webrtc.AKConductor
import com.zenmerel.p2p.webrtc.AKConductorObserver
import com.zenmerel.p2p.webrtc.AKMediaRecord
import com.zenmerel.statistics.event.EventTraceHelper
import com.zenmerel.webrtc.AKWebrtcClient
import com.norravo.webrtcclientapi.WebrtcClientAudioManager
import com.norravo.webrtcclientapi.WebrtcClientConfigure
import com.norravo.webrtcclientapi.WebrtcClientDataChannelObserver
import com.norravo.webrtcclientapi.WebrtcClientInterface
import com.norravo.webrtcclientapi.WebrtcClientObserver
import com.norravo.webrtcclientapi.WebrtcClientVideoReceiverStatsObserver
import com.zenmerel.p2p.constant.AKMediaErrorCode
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.webrtc.EncodedImage
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule
import recording.ActionCallback

object AKP2pClient : AKConductorObserver, P2pDataSender, IAKMqttListener {

    const val TAG = "AKP2pClient"

    const val MSG_START_TIMER = 430
    /**
     * The two what codes handleMessage acts on: 431 runs the connect-timeout sweep and 432 runs
     * the stream-timeout sweep. Each is a single message shared by all devices.
     */
    const val MSG_P2P_TIMEOUT = 431
    const val MSG_P2P_STREAM_TIMEOUT = 432

    /**
     * The device most recently touched by setDataSource, preConnect, a connection-state change or
     * onPlayModeChange. It is the default iotId for performNotifyP2pError and SendFailureCallback,
     * and release sets it to null.
     */
    private var currentIotId: String? = null

    /** recordIotId 标识当前是否开始录制以及录制对应的 iotId */
    private var recordIotId: String? = null

    /**
     * One heartbeat timer shared by every device in mP2pQueue. startHeartTimer creates it only
     * while it is null. sendHeartTick cancels and nulls it once the queue is empty, and so does
     * destroy.
     */
    private var heartInterval: AKInterval? = null
    /**
     * Created on the first initWebrtcConfig with this object as its observer. Until then every
     * conductor?. call in this object does nothing.
     */
    var conductor: AKConductor? = null
    /**
     * Iterating a copy-on-write set tolerates listeners that register or unregister from inside a
     * callback. A listener added twice is held once.
     */
    private val connectListeners = CopyOnWriteArraySet<IP2pConnectListener>()
    /**
     * Null entries are allowed here; each notification skips them through ?.
     */
    private val dataChannelListeners = CopyOnWriteArraySet<IP2pDataChannelListener?>()
    /**
     * A single config object that every initWebrtcConfig call mutates in place. Transport flags
     * and ICE servers from an earlier call stay unless that call overwrites them.
     */
    private val webrtcConfig = WebrtcClientConfigure()
    /**
     * Maps msg_id to the last value received with it, so dispatchThingMessage can log a repeated
     * message. A missing msg_id gives a null key.
     */
    private val recentMessages = mutableMapOf<Int?, String?>()
    /**
     * The latest data-channel state from any connected device's ChannelDataObserver. It holds one
     * value for all devices.
     */
    var channelState: AKP2pDataChannelState = AKP2pDataChannelState.CLOSED
    /**
     * Kotlin's Mutex is not reentrant. Code inside withLock only calls functions that take the
     * lock in a coroutine they launch themselves (disConnect, scheduleReconnect, startConnect).
     * Those coroutines wait until the current holder releases the lock, so nothing deadlocks.
     */
    private val mutex = Mutex()

    /** The audio manager is created on first use. */
    private val audioManagerLazy = lazy { createAudioManager() }
    /**
     * Set to true at the end of initWebrtcConfig and to false by resetIceConfig. startConnect
     * rebuilds the config whenever it finds this false.
     */
    private val webrtcConfigReady = AtomicBoolean(false)
    /**
     * Set before the main-thread start or stop is posted, so a repeated startAudioManager or
     * stopAudioManager call is a no-op.
     */
    private val audioManagerStarted = AtomicBoolean(false)
    /**
     * The playback window passed to sendP2pPlaybackRequest. setDataSource fills it only for
     * playback sources; otherwise it keeps its last values, or these defaults if none were set.
     */
    internal var playbackStartTime: Long? = -1L
    internal var playbackEndTime: Long? = -1L
    internal var playbackOffset: Int? = 0

    /**
     * Timeout messages are handled on the main thread. handleMessage only launches background
     * work, so the looper never blocks on the mutex.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper(), this::handleMessage)
    /**
     * Scratch buffer that receives the first four bytes of each received packet, which are decoded
     * as its command type.
     */
    private val cmdTypeBytes = ByteArray(4)

    /**
     * -1 means no frame has arrived since the last performP2pDisconnect.
     * onFrameFromRemoteVideoTrack uses it to limit frame logging.
     */
    private var frameCount = -1

    /**
     * Every coroutine started by launchOnIoScope reports uncaught throwables here. They are logged
     * and not rethrown.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "coroutineException: $throwable")
    }

    /**
     * The first call here creates the audio manager through audioManagerLazy.
     */
    @JvmStatic
    fun setCurrentActivity(activity: Activity) {
        AKLogUtil.akLogI(TAG, "setCurrentActivity $activity")
        getAudioManager().setCurrentActivity(activity)
    }

    private fun createAudioManager(): WebrtcClientAudioManager {
        return WebrtcClientAudioManager.create(AKGlobalApp.getContext(), "auto")
    }

    private fun getAudioManager(): WebrtcClientAudioManager = audioManagerLazy.value

    /**
     * Only initialises ICE and the WebRTC config. It does nothing until the user is logged in.
     */
    fun init() {
        initIceServers()
    }

    /**
     * A null auth object gives a null isLogin, which is treated the same as logged out.
     */
    fun initIceServers() {
        val isLogin = ArgusSdk.auth?.isLogin()
        AKLogUtil.akLogI(
            TAG,
            "initIceServer: isLogin:$isLogin, ${AKP2pHelper.mIceServers}"
        )
        if (isLogin == true) {
            launchResultCallback()
        }
    }

    /**
     * Builds the config under the mutex on a background coroutine, then calls onResult outside the
     * lock with the readiness flag.
     */
    private fun launchResultCallback(onResult: (Boolean) -> Unit = { }) {
        launchOnIoScope {
            mutex.withLock {
                initWebrtcConfig()
            }
            onResult(webrtcConfigReady.get())
        }
    }

    /**
     * Must run under mutex; both callers in this object hold it. Steps: create the conductor once,
     * register for MQTT channel events, read the stored transport switches, rebuild the ICE list,
     * then init the conductor with the data channel enabled.
     */
    internal suspend fun initWebrtcConfig() {
        if (conductor == null) {
            conductor = AKConductor(AKWebrtcClient.eglBase, this@AKP2pClient)
        }
        AKMqtt.registerChannelListener(this)
        // Reads one snapshot of the DataStore. The key is written by configP2pSupportType, and a
        // missing key becomes an empty string.
        val p2pTypeSrc: String? = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
            .map { preferences -> preferences[stringPreferencesKey("p2p_type_map")] ?: "" }
            .first()
        // With no stored JSON, the transport flags keep whatever the shared config already holds.
        if (!p2pTypeSrc.isNullOrEmpty()) {
            AKLogUtil.akLogI(
                TAG,
                "initWebrtcConfig p2pTypeJson:$p2pTypeSrc"
            )
            // Each flag is read from the JSON key given by an AKP2pType value: LOCAL for local,
            // P2P for peer-to-peer, FORWARD for relay.
            webrtcConfig.networkConfigure.run {
                allow_local_transport = AKJsonUtils.parseJsonBoolean(
                    p2pTypeSrc, AKP2pType.LOCAL.value
                )
                allow_p2p_transport = AKJsonUtils.parseJsonBoolean(
                    p2pTypeSrc, AKP2pType.P2P.value
                )
                allow_relay_transport = AKJsonUtils.parseJsonBoolean(
                    p2pTypeSrc, AKP2pType.FORWARD.value
                )
            }
        }
        AKLogUtil.akLogI(
            TAG,
            "initWebrtcConfig webrtcSdkVersion:${AKWebrtcClient.getWebrtcSdkVersion()}"
        )
        // Cleared first so that repeated initialisation does not pile up duplicate servers. Each
        // helper server becomes one entry with a single URL.
        webrtcConfig.networkConfigure.ice_server_group.clear()
        for (server in AKP2pHelper.mIceServers) {
            webrtcConfig.networkConfigure.ice_server_group.add(
                WebrtcClientConfigure.WebrtcClientIceServer().apply {
                    urls.add(server.url)
                    username = server.username
                    password = server.password
                }
            )
        }
        // The data channel carries the KCP command packets that ChannelDataObserver decodes, so it
        // is enabled with fast mode on every init.
        conductor?.init(
            webrtcConfig.apply {
                dataConfigure.enable = true
                dataConfigure.enable_fast_mode = true
            }
        ) ?: run {
            AKLogUtil.akLogW(TAG, "conductor init error")
        }
        // Readiness is set even on the path that logs a conductor init error.
        webrtcConfigReady.set(true)
        AKLogUtil.akLogI(
            TAG,
            "initWebrtcConfig success"
        )
    }

    /**
     * Marks the config stale and drops the held ICE servers, so the next startConnect rebuilds
     * both. Called on peer failure, destroy and release.
     */
    private fun resetIceConfig() {
        webrtcConfigReady.set(false)
        AKP2pHelper.clearIceServers()
    }

    /**
     * The audio manager is started on the main thread. Its start callback ignores both results.
     */
    private fun startAudioManager() {
        if (!audioManagerStarted.get()) {
            audioManagerStarted.set(true)
            AKLogUtil.akLogI(
                TAG,
                "startAudioManager"
            )
            AKGlobalCoroutine.runOnMain {
                getAudioManager().start { _, _ -> }
            }
        }
    }

    /**
     * Mirrors startAudioManager: the flag is cleared first, then stop is posted to the main
     * thread.
     */
    private fun stopAudioManager() {
        if (audioManagerStarted.get()) {
            audioManagerStarted.set(false)
            AKLogUtil.akLogI(
                TAG,
                "stopAudioManager"
            )
            AKGlobalCoroutine.runOnMain {
                getAudioManager().stop()
            }
        }
    }

    /**
     * Runs block on Dispatchers.Default in a new, independent scope. The returned Job is never
     * joined by callers here, so every caller is fire-and-forget and the order between two
     * launched blocks is not fixed.
     */
    private fun launchOnIoScope(block: suspend () -> Unit): Job {
        return CoroutineScope(Dispatchers.Default + exceptionHandler + CoroutineName(TAG)).launch {
            block()
        }
    }

    /**
     * Under the lock, runs the local disconnect steps for every queued device, then empties the
     * queue and both timeout lists and stops audio. Null queue entries are skipped.
     */
    private fun clearAllTasks() {
        launchOnIoScope {
            mutex.withLock {
                for (iotId in AKP2pConnectHelper.mP2pQueue) {
                    performP2pDisconnect(iotId ?: continue)
                }
                AKP2pConnectHelper.mP2pQueue.clear()
                AKP2pConnectHelper.mP2pTimeoutList.clear()
                AKP2pConnectHelper.mP2pStreamTimeoutList.clear()
                stopAudioManager()
            }
        }
    }

    /**
     * Empty ids and devices already connecting or connected are skipped. The config is built here
     * when it is not ready, on the ICE list fetched from the cloud when none is held. The connect
     * timeout is armed before the request, so a request that gets no reply still times out.
     */
    private fun startConnect(
        iotId: String,
        isPreConnect: Boolean
    ) {
        launchOnIoScope {
            mutex.withLock {
                // The connecting-list check keeps a second connect for the same device from
                // sending a duplicate request while the first is in flight.
                if (iotId.isEmpty() ||
                    AKP2pConnectHelper.mP2pConnectingList.contains(iotId) ||
                    AKP2pConnectHelper.isP2pConnected(iotId)
                ) {
                    return@withLock
                }
                AKLogUtil.akLogI(
                    TAG, "startConnect iotId = $iotId, isPreConnect = $isPreConnect"
                )
                if (!webrtcConfigReady.get()) {
                    loadIceServers { }
                }
                // The device is marked as connecting before the request goes out, so any
                // concurrent startConnect for it stops at the check above.
                AKP2pConnectHelper.addP2pConnectingList(iotId)
                // the device answers the request on its P2P topic
                val topic = AKMqttTopicHelper.generateP2pTopic(iotId)
                AKP2pConnectHelper.addP2pTopicList(topic)
                AKMqtt.subscribe(topic)
                startConnectTimeout(iotId)
                performP2pRequest(iotId)
            }
        }
    }

    /**
     * Removes the device from the queue and the connecting list, so the skip check in startConnect
     * lets the new attempt through. startConnect runs in its own coroutine after this lock is
     * released.
     */
    private fun reconnect(iotId: String, isPreConnect: Boolean = false) {
        launchOnIoScope {
            mutex.withLock {
                AKLogUtil.akLogI(TAG, "reconnect iotId = $iotId, isPreConnect = $isPreConnect")
                AKP2pConnectHelper.mP2pQueue.remove(iotId)
                AKP2pConnectHelper.removeP2pConnectingList(iotId)
            }
            startConnect(iotId, isPreConnect)
        }
    }

    /**
     * The request type follows the global isPlayback flag from setDataSource. If the request
     * cannot be sent, SendFailureCallback routes it as P2P_REQUEST_ERROR into the retry path.
     */
    private fun performP2pRequest(iotId: String) {
        AKLogUtil.akLogW(TAG, "performP2pRequest iotId: $iotId ,mP2pTimeoutSet:${AKP2pConnectHelper.mP2pTimeoutList}")
        val callback = SendFailureCallback(AKMediaErrorCode.P2P_REQUEST_ERROR, iotId)
        if (AKP2pConnectHelper.isPlayback) {
            AKP2pHelper.sendP2pPlaybackRequest(
                iotId, playbackStartTime, playbackEndTime, playbackOffset, AKP2pVodAction.mPlaybackSpeed, callback
            )
        } else {
            AKP2pHelper.sendP2pLiveRequest(iotId, callback)
        }
    }

    /**
     * Handles the device's reply to the connect request (thingid 200). Example: {"code":0} for a
     * device not yet connected emits CONNECTING and starts connectToPeer. {"code":5} reports
     * P2P_REQUEST_ERROR with subCode 5, which performNotifyP2pError retries after 2000 ms unless 5
     * is one of its ignored sub codes. A missing code reports subCode -1.
     */
    private fun performP2pRequestRes(iotId: String, result: String?) {
        AKLogUtil.akLogI(
            TAG,
            "performP2pRequestRes: iotId = $iotId, value = $result"
        )
        AKJsonUtils.parseJsonInt(result, "code")?.toInt()?.let { code ->
            if (code == 0) {
                // A device that is already connected is not renegotiated. Each new peer gets its
                // own ChannelDataObserver bound to this iotId.
                if (!AKP2pConnectHelper.isP2pConnected(iotId)) {
                    notifyP2pState(iotId, AKP2pState.CONNECTING)
                    // 开始p2p
                    conductor?.connectToPeer(iotId, ChannelDataObserver(iotId))
                }
            } else {
                performNotifyP2pError(
                    AKMediaErrorCode.P2P_REQUEST_ERROR,
                    "p2p request error",
                    code,
                    iotId
                )
            }
        } ?: run { onRequestCodeMissing(iotId) }
    }

    /**
     * The onXxxCodeMissing helpers differ only in error code. Each reports subCode -1, and
     * performNotifyP2pError chooses retry, report or ignore from those codes.
     */
    private fun onRequestCodeMissing(iotId: String) {
        performNotifyP2pError(
            AKMediaErrorCode.P2P_REQUEST_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    private fun onOfferCodeMissing(iotId: String) {
        performNotifyP2pError(
            AKMediaErrorCode.P2P_OFFER_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    private fun onHeartCodeMissing(iotId: String) {
        performNotifyP2pError(
            AKMediaErrorCode.KEEP_HEART_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    private fun onLiveStatusCodeMissing(iotId: String) {
        performNotifyP2pError(
            AKMediaErrorCode.P2P_LIVE_STATUS_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    /**
     * Handles the device's answer (thingid 201). Code 0 passes answer_msg to the conductor as the
     * remote description. Code 0 without answer_msg does nothing; any other code is reported as
     * P2P_OFFER_ERROR.
     */
    private fun performP2pOffer(iotId: String, value: String?) {
        AKJsonUtils.parseJsonInt(value, "code")?.toInt()?.also { code ->
            if (code == 0) {
                AKJsonUtils.parseResultString(value, "answer_msg")?.let { info ->
                    AKLogUtil.akLogD(
                        TAG,
                        "answer_msg = $info, iotId = $iotId"
                    )
                    conductor?.performMessageFromPeer(iotId, info)
                }
            } else {
                performNotifyP2pError(AKMediaErrorCode.P2P_OFFER_ERROR, "p2p offer error", code, iotId)
            }
        } ?: run { onOfferCodeMissing(iotId) }
    }

    /**
     * Heartbeat replies (thingid 205) are only logged on success. A failure code goes to
     * KEEP_HEART_ERROR, which is in the retry list.
     */
    private fun performP2pHeartValue(iotId: String, value: String?) {
        AKJsonUtils.parseJsonInt(value, "code")?.toInt()?.let { code ->
            if (code == 0) {
                AKLogUtil.akLogD(
                    TAG,
                    "performP2pClientHeart success"
                )
            } else {
                performNotifyP2pError(
                    AKMediaErrorCode.KEEP_HEART_ERROR,
                    "keep heart error",
                    code,
                    iotId
                )
            }
        } ?: run { onHeartCodeMissing(iotId) }
    }

    /**
     * Reads live_status rather than code, and only logs it. A reply without the field is reported
     * as P2P_LIVE_STATUS_ERROR.
     */
    private fun performP2pLiveStatus(
        iotId: String,
        value: String?
    ) {
        AKJsonUtils.parseJsonInt(value, "live_status")?.let { status ->
            AKLogUtil.akLogI(
                TAG,
                "performP2pLiveStatus code: ${status.toInt()}, iotId:$iotId"
            )
        } ?: run { onLiveStatusCodeMissing(iotId) }
    }

    /**
     * Central error router. The default iotId is read from currentIotId at the time of the call,
     * so a later change does not affect an error already routed.
     */
    fun performNotifyP2pError(
        errorCode: Int,
        errMsg: String?,
        subCode: Int?,
        iotId: String? = currentIotId
    ) {
        AKLogUtil.akLogE(
            TAG,
            "performNotifyP2pError: $errorCode, $errMsg, $subCode, iotId = $iotId"
        )
        // The ignore branch is tested first. A request, offer or heartbeat error that carries an
        // ignored sub code is therefore dropped rather than retried.
        when {
            AKMediaErrorCode.WebrtcSubCode.CLIENT_CONNECTING_ERROR == subCode || AKMediaErrorCode.WebrtcSubCode.INTERCOM_OPEN_ERROR == subCode -> {
                // do nothing
            }

            // Retry cases match either the error code or the sub code. With a null iotId nothing
            // happens in this branch or the next one.
            AKMediaErrorCode.P2P_REQUEST_ERROR == errorCode ||
                    AKMediaErrorCode.P2P_OFFER_ERROR == errorCode ||
                    AKMediaErrorCode.WebrtcSubCode.CLIENT_NOT_FOUND_ERROR == subCode ||
                    AKMediaErrorCode.WebrtcSubCode.CREATE_CLIENT_ERROR == subCode ||
                    AKMediaErrorCode.WebrtcSubCode.INTERCOM_STATUS_ERROR == subCode ||
                    511000 == subCode ||
                    511001 == subCode ||
                    AKMediaErrorCode.KEEP_HEART_ERROR == errorCode ||
                    AKMediaErrorCode.WebrtcSubCode.CURRENT_LIVE_MODE_ERROR == subCode ||
                    AKMediaErrorCode.WebrtcSubCode.CURRENT_PLAYBACK_MODE_ERROR == subCode ||
                    AKMediaErrorCode.WebrtcSubCode.MQTT_SUBSCRIPTION_ERROR == subCode ||
                    AKMediaErrorCode.WebrtcSubCode.KCP_SEND_DATA_FAIL == subCode ||
                    AKMediaErrorCode.WebrtcSubCode.KCP_CHANNEL_CLOSE == subCode -> {
                iotId?.let {
                    // Example: sub code 511000 waits 5000 ms before the retry; every other case
                    // here waits 2000 ms.
                    scheduleReconnect(
                        it,
                        errMsg = errMsg,
                        code = errorCode,
                        subCode = subCode,
                        delay = if (subCode == 511000) 5000L else 2000L
                    )
                }
            }

            else -> {
                iotId?.let {
                    // An intercom-occupied error only switches off audio encoding for the device
                    // and keeps the connection. All other errors go to
                    // AKP2pConnectHelper.performError. Listeners are told in both cases.
                    if (subCode == AKMediaErrorCode.WebrtcSubCode.INTERCOM_OCCUPY_ERROR) {
                        conductor?.activeAudioEncoding(it, false)
                    } else {
                        AKP2pConnectHelper.performError(it)
                    }
                    notifyP2pError(errorCode, errMsg, subCode, it)
                }
            }
        }
    }

    /**
     * Fans an error out to the connect listeners without passing through the retry logic.
     */
    private fun notifyP2pError(
        code: Int,
        errMsg: String?,
        subCode: Int?,
        iotId: String
    ) {
        AKLogUtil.akLogE(
            TAG,
            "notifyP2pError: $code, $errMsg, $subCode, iotId = $iotId, $connectListeners"
        )
        // With no listener registered the error would reach no one, so the device is disconnected
        // instead.
        if (connectListeners.isEmpty()) {
            disConnect(iotId)
            return
        }
        connectListeners.forEach { listener ->
            listener?.onP2pError(
                iotId,
                AKException(code, errMsg, subCode)
            )
        }
    }

    /**
     * Wraps the resolution reply (thingid 206) as a packet with command type 3 followed by the
     * UTF-8 JSON. Data listeners receive it flagged as binary, in the same shape as a type-3
     * packet from the data channel.
     */
    private fun performP2pResolution(
        iotId: String,
        result: String
    ) {
        AKLogUtil.akLogI(
            TAG,
            "performP2pResolution iotId:$iotId, value:$result"
        )
        // The header comes from the same conversion that onKcpDataReceived reverses with
        // AKDataUtils.toInt.
        val cmdBytes = AKDataUtils.intToByteArray(3)
        val valueBytes = result.toByteArray(Charsets.UTF_8)
        notifyDataReceived(iotId, cmdBytes + valueBytes, true)
    }

    /**
     * Local teardown after the peer drops. It is also called from clearAllTasks. The steps reset
     * frame logging, emit CONNECTING, clear the connect timeout, the connected flag and the
     * first-frame flag.
     */
    private fun performP2pDisconnect(iotId: String) {
        frameCount = -1
        AKLogUtil.akLogW(
            TAG,
            "performP2pDisconnect iotId = $iotId mRecordIotId = $recordIotId"
        )
        // If this device is recording, CONNECTING is emitted only from the stop-record callback,
        // after the recording has been closed.
        if (TextUtils.equals(iotId, recordIotId)) {
            conductor?.stopRecord(iotId) {
                notifyP2pState(iotId, AKP2pState.CONNECTING)
            }
        } else {
            notifyP2pState(iotId, AKP2pState.CONNECTING)
        }
        removeConnectTimeout(iotId)
        AKP2pConnectHelper.removeP2pConnectedList(iotId)
        AKP2pConnectHelper.updateP2pFirstFrameMap(iotId, false)
    }

    /**
     * Tears down local state and asks the conductor to close the peer. The connected flag is not
     * cleared here; performP2pDisconnect clears it when the DISCONNECTED state arrives.
     */
    override fun disConnect(iotId: String) {
        launchOnIoScope {
            mutex.withLock {
                AKLogUtil.akLogI(TAG, "disConnect iotId: $iotId")
                removeStreamed(iotId)
                removeConnectTimeout(iotId)
                AKP2pConnectHelper.mP2pQueue.remove(iotId)
                AKP2pConnectHelper.removeP2pConnectingList(iotId)
                conductor?.disconnectFromPeer(iotId)
            }
        }
    }

    /**
     * Handles the device's reply to thingid 202. Code 0 is logged; any other code, or a missing
     * one, is reported as P2P_DISCONNECT_ERROR.
     */
    private fun sendP2pDisConnect(
        iotId: String,
        value: String?
    ) {
        AKJsonUtils.parseJsonInt(value, "code")?.toInt()?.let { code ->
            if (code == 0) {
                AKLogUtil.akLogI(
                    TAG,
                    "sendP2pDisConnect success iotId:$iotId"
                )
            } else {
                performNotifyP2pError(AKMediaErrorCode.P2P_DISCONNECT_ERROR, "p2p disconnect error", code, iotId)
            }
        } ?: run { onDisconnectCodeMissing(iotId) }
    }

    private fun onDisconnectCodeMissing(iotId: String) {
        performNotifyP2pError(
            AKMediaErrorCode.P2P_DISCONNECT_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    /**
     * Only one interval exists at a time, and each of its ticks calls sendHeartTick.
     */
    private fun startHeartTimer() {
        if (heartInterval == null) {
            val interval = AKInterval(-1L, 30L, TimeUnit.SECONDS)
            heartInterval = interval
            interval.start().subscribe(this::sendHeartTick)
        }
    }

    /**
     * Stops the timer and clears the field once the queue is empty, so a later startHeartTimer can
     * create a fresh one.
     */
    private fun sendHeartTick(interval: AKInterval, time: Long) {
        if (AKP2pConnectHelper.mP2pQueue.isEmpty()) {
            heartInterval?.cancel()
            heartInterval = null
            return
        }
        // 发送心跳
        for (iotId in AKP2pConnectHelper.mP2pQueue) {
            val heartData = AKP2pHelper.generateP2pKcpData(AKP2pHelper.generateKcpP2pHeartCmd())
            AKLogUtil.akLogI(
                TAG,
                "sendP2pHeart: iotId = $iotId, heartCmd = $heartData"
            )
            // Heartbeats to queued devices that are not connected are dropped inside sendP2pData.
            sendP2pData(
                iotId!!,
                heartData,
                value = AKP2pHelper.generateKcpP2pHeartCmd()
            )
        }
    }

    /**
     * Data goes out only to connected devices; anything else is dropped after logging. The
     * capacity is read only for the log line.
     */
    override fun sendP2pData(
        iotId: String,
        data: ByteBuffer,
        isBinary: Boolean,
        value: String
    ) {
        val capacity = data.capacity()
        AKLogUtil.akLogI(
            TAG,
            "sendP2pData iotId:$iotId, $capacity,$isBinary,$value, isP2pConnected:${AKP2pConnectHelper.isP2pConnected(iotId)}"
        )
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            conductor?.sendExternalData(iotId, data, isBinary)
        }
    }

    /**
     * calculateBps, with its one-second sample, finishes before onPlayModeChange marks the device
     * connected and emits CONNECTED.
     */
    private fun handleP2pConnected(iotId: String) {
        launchOnIoScope {
            calculateBps(iotId)
            onPlayModeChange(iotId)
        }
    }

    /**
     * Under the lock: marks the device connected, makes it the current one, starts the shared
     * heartbeat and the audio manager, then emits CONNECTED.
     */
    private suspend fun onPlayModeChange(iotId: String) {
        mutex.withLock {
            AKP2pConnectHelper.addP2pConnectedList(iotId)
            AKLogUtil.akLogI(
                TAG,
                "onP2pConnected success iotId = $iotId,mIsPlayback = ${AKP2pConnectHelper.isPlayback}"
            )
            currentIotId = iotId
            startHeartTimer()
            startAudioManager()
            notifyP2pState(iotId, AKP2pState.CONNECTED)
        }
    }

    /**
     * Marks the config stale first, so the reconnect that scheduleReconnect triggers rebuilds the
     * config and the ICE list before its next request.
     */
    private fun handleP2pFailed(iotId: String) {
        resetIceConfig()
        scheduleReconnect(iotId)
    }

    /**
     * Removes the device from the queue and the connecting list without touching the peer or its
     * timeouts. The log line appears only when the queue actually held the device.
     */
    private fun cancelConnect(iotId: String) {
        launchOnIoScope {
            mutex.withLock {
                if (AKP2pConnectHelper.mP2pQueue.remove(iotId)) {
                    AKLogUtil.akLogI(
                        TAG,
                        "cancelConnect iotId = $iotId"
                    )
                }
                AKP2pConnectHelper.removeP2pConnectingList(iotId)
            }
        }
    }

    /**
     * Packet layout: the first four bytes hold the command type, the rest is the payload. Type 1
     * is a file-command JSON. Type 3 is a thing message, sent raw to data listeners and then
     * routed. Any other type is sent raw.
     */
    private fun onKcpDataReceived(
        iotId: String,
        buffer: ByteBuffer?,
        binary: Boolean
    ) {
        AKLogUtil.akLogI(
            TAG,
            "OnDataReceived : ${buffer?.capacity()} isBinary : $binary"
        )
        // A null buffer is only logged.
        buffer ?: run {
            return
        }
        val capacity = buffer.capacity()
        val byteArray = ByteArray(capacity)
        buffer.get(byteArray, 0, buffer.capacity())
        // A buffer shorter than four bytes makes arraycopy throw. ChannelDataObserver catches and
        // logs that.
        System.arraycopy(byteArray, 0, cmdTypeBytes, 0, cmdTypeBytes.size)
        val cmdType = AKDataUtils.toInt(cmdTypeBytes)
        AKLogUtil.akLogD(
            TAG,
            "OnDataReceived cmdType:$cmdType"
        )
        when (cmdType) {
            1 -> {
                val cmdData = String(
                    byteArray.copyOfRange(cmdTypeBytes.size, capacity),
                    Charsets.UTF_8
                )
                AKLogUtil.akLogI(
                    TAG,
                    "kcp file cmd data:$cmdData"
                )
                performKcpFileCmdData(iotId, cmdData, byteArray, binary)
            }

            // The raw packet, header included, goes to data listeners before the payload is
            // dispatched as a thing message.
            3 -> {
                val liveData = byteArray.copyOfRange(cmdTypeBytes.size, capacity)
                val msgData = String(liveData, Charsets.UTF_8)
                AKLogUtil.akLogD(
                    TAG,
                    "kcp p2p live data:$msgData"
                )
                notifyDataReceived(iotId, byteArray, binary)
                dispatchThingMessage(iotId, msgData)
            }

            else -> notifyDataReceived(iotId, byteArray, binary)
        }
    }

    /**
     * Nothing is forwarded when the JSON has no code. When it has one but no cmd_type, listeners
     * first get KCP_CMD_ERROR with that code as subCode, and the packet is still forwarded.
     * Example: {"code":0,"msg":"ok"} reports subCode 0, then forwards the packet.
     */
    private fun performKcpFileCmdData(
        iotId: String,
        result: String,
        byteArray: ByteArray,
        binary: Boolean
    ) {
        val code = AKJsonUtils.parseJsonInt(result, "code")
        val msg = AKJsonUtils.parseResultString(result, "msg")
        val cmdType = AKJsonUtils.parseJsonInt(result, "cmd_type")?.toInt() ?: -1
        AKLogUtil.akLogI(
            TAG,
            "performKcpFileCmdData cmdType:$cmdType, message:$msg"
        )
        code?.let {
            if (cmdType == -1) {
                notifyP2pError(AKMediaErrorCode.KCP_CMD_ERROR, msg, code.toInt(), iotId)
            }
            notifyDataReceived(iotId, byteArray, binary)
        }
    }

    /**
     * Shared by MQTT messages and KCP type-3 packets. thingid selects the handler. value is the
     * JSON passed on, and the cli_id and msg_id inside it are read. Messages with an empty cli_id,
     * or one that differs from this client's MQTT id, are dropped.
     */
    private fun dispatchThingMessage(iotId: String, targetString: String?) {
        targetString ?: return
        AKJsonUtils.parseJsonInt(targetString, "thingid")?.let { id ->
            val thingId = id.toInt()
            val result = AKJsonUtils.parseResultString(targetString, "value")
            val clientId = AKJsonUtils.parseResultString(result, "cli_id")
            val msgId = AKJsonUtils.parseJsonInt(result, "msg_id")
            if (TextUtils.isEmpty(clientId) || !TextUtils.equals(clientId, AKMqtt.mAKClientId)) {
                return
            }
            result ?: run {
                performNotifyP2pError(AKMediaErrorCode.P2P_ERROR, "value is null", AKMediaErrorCode.WebrtcSubCode.P2P_MESSAGE_ERROR, iotId)
                return
            }

            // A repeat is only logged, not skipped. Example: two identical values with msg_id 7
            // log "msg_id repeat :7" and are both dispatched. The map always ends up holding the
            // latest value.
            if (recentMessages.containsKey(msgId) && TextUtils.equals(result, recentMessages[msgId])) {
                recentMessages.remove(msgId)
                AKLogUtil.akLogE(
                    TAG,
                    "msg_id repeat :$msgId"
                )
            }
            recentMessages[msgId] = result

            // Codes 203, 207, 208 and 210 go to the live action helper; 211 to 214 go to the
            // playback helper. Unknown ids are logged as errors.
            when (thingId) {
                200 -> performP2pRequestRes(iotId, result)
                201 -> performP2pOffer(iotId, result)
                202 -> sendP2pDisConnect(iotId, result)
                203 -> AKP2pLiveAction.performP2pTalkControl(iotId, result)
                205 -> performP2pHeartValue(iotId, result)
                206 -> performP2pResolution(iotId, result)
                207 -> AKP2pLiveAction.performP2pSleepMode(iotId, result)
                208 -> AKP2pLiveAction.performP2pSoundControl(iotId, result)
                209 -> performP2pLiveStatus(iotId, result)
                210 -> AKP2pLiveAction.performSwitchP2pLive(iotId, result)
                211 -> AKP2pVodAction.performSwitchP2pPlayback(iotId, result)
                212 -> AKP2pVodAction.performStopP2pPlayback(iotId, result)
                213 -> AKP2pVodAction.performSetPlaybackSpeed(iotId, result)
                214 -> AKP2pVodAction.performOperationPlaybackFile(iotId, result)
                else -> AKLogUtil.akLogE(
                    TAG,
                    "onMessage: unknown thingId = $thingId"
                )
            }
        }
    }

    /**
     * Samples TrafficStats totals, which count the device's whole traffic, across a one-second
     * delay. Each difference is divided by 1024 and then by 8 with integer truncation.
     */
    suspend fun calculateBps(iotId: String) {
        val rxBeforeBytes = TrafficStats.getTotalRxBytes()
        val txBeforeBytes = TrafficStats.getTotalTxBytes()
        delay(1000L)
        val rxAfterBytes = TrafficStats.getTotalRxBytes()
        val txAfterBytes = TrafficStats.getTotalTxBytes()
        // Example: 819200 received bytes gives 819200 / 1024 = 800, then 800 / 8 = 100. 4000 sent
        // bytes gives 3, then 0. The total is 100.
        val rxBps = (rxAfterBytes - rxBeforeBytes) / 1024 / 8
        val txBps = (txAfterBytes - txBeforeBytes) / 1024 / 8

        val totalSpeed = rxBps + txBps
        AKLogUtil.akLogD(
            TAG,
            "calculateBps totalSpeed=$totalSpeed"
        )
        // The event with code 10009 goes out only if the device is already in the connected list
        // when the sample ends.
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            notifyP2pEvent(
                iotId,
                Bundle().apply {
                    putInt("code", 10009)
                    putInt("arg1", totalSpeed.toInt())
                    putString("arg3", AKP2pType.UNKNOWN.value)
                }
            )
        }
    }

    /**
     * Stores the transport JSON, with null saved as an empty string, asynchronously. It takes
     * effect at the next initWebrtcConfig, not on the current config.
     */
    fun configP2pSupportType(p2pTypeJson: String?) {
        AKLogUtil.akLogI(TAG, "configP2pType :$p2pTypeJson")
        AKGlobalCoroutine.runOn {
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).edit { preferences ->
                preferences[stringPreferencesKey("p2p_type_map")] = p2pTypeJson ?: ""
            }
        }
    }

    /**
     * Resets the retry count so an explicit connect always gets the full retry budget; preConnect
     * leaves the count as it is.
     */
    override fun connect(iotId: String) {
        AKLogUtil.akLogI(TAG, "connect iotId: $iotId")
        AKP2pConnectHelper.setRetryCount(iotId, 0)
        startConnect(iotId, false)
    }

    fun destroy() {
        AKLogUtil.akLogW(TAG, "destroy")
        launchOnIoScope {
            // clearAllTasks launches its own coroutine, so its locked section may run before or
            // after the one below.
            clearAllTasks()
            mutex.withLock {
                heartInterval?.cancel()
                heartInterval = null
                resetIceConfig()
            }
        }
    }

    /**
     * Always reports this client as available.
     */
    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Also makes the device current, so errors without an explicit iotId are reported against it.
     */
    override fun preConnect(iotId: String) {
        currentIotId = iotId
        startConnect(iotId, true)
    }

    /**
     * Stops streaming state only: the streamed flag, the stream timeout and the first-frame flag.
     * The peer stays connected.
     */
    override fun stop(iotId: String) {
        launchOnIoScope {
            mutex.withLock {
                AKLogUtil.akLogI(TAG, "stop iotId: $iotId")
                removeStreamed(iotId)
                AKP2pConnectHelper.updateP2pFirstFrameMap(iotId, false)
            }
        }
    }

    /**
     * Handles property messages that carry an iotId. Only thingid 10001 is acted on, and the sleep
     * event is sent to listeners whether or not the device is connected.
     */
    @JvmStatic
    fun onPropertyChange(message: String) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        AKLogUtil.akLogD(TAG, "onProperty message:$message")
        val iotId = AKJsonUtils.parseResultString(message, "iotId")
        if (TextUtils.isEmpty(iotId)) {
            return
        }
        val thingId = AKJsonUtils.parseJsonInt(message, "thingid")
        if (thingId == 10001) {
            // The device reports "value" true when awake, so sleep is its inverse
            val cameraSleep = if (AKJsonUtils.parseJsonBoolean(
                    AKJsonUtils.parseResultString(message, "value"),
                    "value"
                )
            ) 0 else 1
            // Example: value true gives cameraSleep 0, which clears the first-frame flag, so the
            // next frame is announced again through onP2pFirstFrame. cameraSleep 1 sets the flag,
            // so frames that arrive during sleep are not announced.
            if (AKP2pConnectHelper.isP2pConnected(iotId!!)) {
                removeStreamed(iotId)
                AKP2pConnectHelper.updateP2pFirstFrameMap(iotId, cameraSleep == 1)
            }
            AKLogUtil.akLogD(TAG, "onProperty cameraSleep:$cameraSleep")
            notifyP2pEvent(
                iotId,
                Bundle().apply {
                    putInt("code", AKCameraEvent.EVENT_CAMERA_SLEEP)
                    putInt("arg2", cameraSleep)
                    putString("arg3", iotId)
                }
            )
        }
    }

    /**
     * Called by the conductor with local signalling data. Only the first 100 characters are
     * logged.
     */
    override fun onP2pInfoAuthentication(iotId: String, p2pInfo: String?) {
        AKLogUtil.akLogD(
            TAG,
            "onOfferReadyToSend iotId = $iotId authInfo = ${p2pInfo?.take(100)}"
        )
        // A connected device gets the data over the KCP data channel as an auth-info command; with
        // null p2pInfo nothing is sent. Otherwise it goes over MQTT, and a send failure counts as
        // P2P_OFFER_ERROR.
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            p2pInfo?.let {
                sendP2pData(
                    iotId,
                    AKP2pHelper.generateP2pKcpData(AKP2pHelper.generateKcpP2pAuthInfoCmd(it))
                )
            }
            return
        }
        AKP2pHelper.sendP2pConnectInfo(
            iotId,
            p2pInfo,
            SendFailureCallback(
                AKMediaErrorCode.P2P_OFFER_ERROR,
                iotId
            )
        )
    }

    /**
     * For a device that is not connected the observer is never called.
     */
    fun getCurrentPlayInfo(iotId: String, observer: WebrtcClientVideoReceiverStatsObserver) {
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            conductor?.getVideoReceiverStats(iotId, observer)
        }
    }

    /**
     * The codec type is set on the shared AKMediaRecord before each encoded image is written to
     * it.
     */
    override fun onEncodedFrameFromRemoteVideoTrack(
        iotId: String,
        sourceId: Long,
        codecType: Int,
        encodedImage: EncodedImage,
        absoluteCaptureTimeMs: Long
    ) {
        AKMediaRecord.run {
            this.codecType = codecType
            onWriteReadyVideoEncodedImage(iotId, encodedImage)
        }
    }

    /**
     * Every frame callback, even one with a null frame, re-arms the stream timeout for streamed
     * devices and clears the device's connect-timeout entry.
     */
    override fun onFrameFromRemoteVideoTrack(
        iotId: String,
        sourceId: Long,
        frame: VideoFrame?
    ) {
        val isFirstFrame = AKP2pConnectHelper.isP2pFirstFrame(iotId)
        // Logs the first two frames after a disconnect and then every 50th: with frameCount at -1,
        // 0, 50, 100 and so on.
        if (frameCount == -1 || frameCount % 50 == 0) {
            AKLogUtil.akLogD(
                TAG,
                "onFrameFromRemoteVideoTrack: iotId = $iotId,  isPlayback= ${AKP2pConnectHelper.isPlayback}, isFirstFrame = $isFirstFrame"
            )
        }
        frameCount++
        startStreamTimeout(iotId)
        // Only the list entry is cleared. The pending connect-timeout message still fires, but
        // handleP2pTimeout returns early when the list is empty.
        AKP2pConnectHelper.removeP2pTimeoutList(iotId)
        frame?.let {
            // First real frame: audio starts, the connecting flag and retry count are cleared,
            // listeners get onP2pFirstFrame, and the flag is set so later frames skip this block.
            if (!isFirstFrame) {
                AKLogUtil.akLogI(
                    TAG, "receive first frame iotId = $iotId,  isPlayback= ${AKP2pConnectHelper.isPlayback}, " +
                            "p2pStreamTimeoutMap = ${AKP2pConnectHelper.mP2pStreamTimeoutList}  p2pStreamTimeoutList = ${AKP2pConnectHelper.mP2pTimeoutList}"
                )
                startAudioManager()
                AKP2pConnectHelper.run {
                    removeP2pConnectingList(iotId)
                    setRetryCount(iotId, 0)
                }
                notifyP2pConnected(iotId)
                AKP2pConnectHelper.updateP2pFirstFrameMap(iotId, true)
                AKLogUtil.akLogD(
                    TAG,
                    "receive first frame iotId after = $iotId, p2pStreamTimeoutMap = ${AKP2pConnectHelper.mP2pStreamTimeoutList}  p2pStreamTimeoutList = ${AKP2pConnectHelper.mP2pTimeoutList}"
                )
            }
            notifyP2pFrame(iotId, frame)
        }
    }

    /**
     * Only logs; the stored source id is not cleared here.
     */
    override fun onRemoveRemoteVideoTrack(iotId: String, sourceId: Long) {
        AKLogUtil.akLogI(
            TAG,
            "onRemoveRemoteVideoTrack: sourceId = $sourceId"
        )
    }

    /**
     * One message serves every device. Example: device A armed at t=0 s and B at t=6 s both wait
     * for a single check at t=16 s.
     */
    internal fun startConnectTimeout(iotId: String) {
        timeoutHandler.removeMessages(MSG_P2P_TIMEOUT)
        timeoutHandler.sendEmptyMessageDelayed(MSG_P2P_TIMEOUT, 10000L)
        AKP2pConnectHelper.addP2pTimeoutList(iotId)
    }

    /**
     * Default sub code 302. Does nothing when no device is waiting.
     */
    private fun handleP2pTimeout(errorCode: Int = 302) {
        AKLogUtil.akLogW(
            TAG, "handleP2pTimeout mP2pTimeoutList: ${AKP2pConnectHelper.mP2pTimeoutList}"
        )
        if (AKP2pConnectHelper.mP2pTimeoutList.isEmpty()) {
            return
        }

        launchOnIoScope {
            mutex.withLock {
                // The loop works on a copy because the loop body removes entries from the list.
                val timeoutList = AKP2pConnectHelper.mP2pTimeoutList.toList()
                for (iotId in timeoutList) {
                    if (iotId == null || TextUtils.isEmpty(iotId)) {
                        continue
                    }
                    // disConnect waits for this lock in its own coroutine, so its cleanup runs
                    // after the loop. The connected check below sees the state from before that
                    // cleanup. isPreConnect is true for devices that are not streaming.
                    disConnect(iotId)
                    if (!AKP2pConnectHelper.isP2pConnected(iotId)) {
                        scheduleReconnect(
                            iotId = iotId,
                            errMsg = "p2p call connect error",
                            code = AKMediaErrorCode.P2P_ERROR,
                            subCode = errorCode,
                            isPreConnect = !AKP2pConnectHelper.isP2pStreamed(iotId)
                        )
                    }
                    AKP2pConnectHelper.removeP2pTimeoutList(iotId)
                }
            }
        }
    }

    /**
     * Removing the shared message also cancels the pending check for every other listed device
     * until startConnectTimeout runs again.
     */
    private fun removeConnectTimeout(iotId: String) {
        timeoutHandler.removeMessages(MSG_P2P_TIMEOUT)
        AKP2pConnectHelper.removeP2pTimeoutList(iotId)
    }

    /**
     * Only devices already in the streamed list are watched. The shared message is pushed back on
     * every frame, so it fires after 8000 ms with no frame from any watched device.
     */
    private fun startStreamTimeout(iotId: String) {
        if (AKP2pConnectHelper.isP2pStreamed(iotId)) {
            timeoutHandler.removeMessages(MSG_P2P_STREAM_TIMEOUT)
            timeoutHandler.sendEmptyMessageDelayed(MSG_P2P_STREAM_TIMEOUT, 8000L)
            AKP2pConnectHelper.addP2pStreamTimeoutList(iotId)
        }
    }

    /**
     * Same sweep as handleP2pTimeout, over the stream-timeout list, with default sub code 303.
     */
    private fun handleP2pStreamTimeout(errorCode: Int = 303) {
        AKLogUtil.akLogW(
            TAG, "handleP2pStreamTimeout mP2pStreamTimeoutList: ${AKP2pConnectHelper.mP2pStreamTimeoutList}"
        )
        if (AKP2pConnectHelper.mP2pStreamTimeoutList.isEmpty()) {
            return
        }

        launchOnIoScope {
            mutex.withLock {
                val streamTimeoutList = AKP2pConnectHelper.mP2pStreamTimeoutList.toList()
                for (iotId in streamTimeoutList) {
                    if (iotId == null || TextUtils.isEmpty(iotId)) {
                        continue
                    }
                    disConnect(iotId)
                    if (!AKP2pConnectHelper.isP2pConnected(iotId)) {
                        scheduleReconnect(
                            iotId = iotId,
                            errMsg = "p2p stream connect error",
                            code = AKMediaErrorCode.P2P_ERROR,
                            subCode = errorCode,
                            isPreConnect = !AKP2pConnectHelper.isP2pStreamed(iotId)
                        )
                    }
                    AKP2pConnectHelper.removeP2pStreamTimeoutList(iotId)
                }
            }
        }
    }

    /**
     * Used by disConnect, stop and sleep changes. Removing the shared message cancels the stream
     * check for all devices.
     */
    private fun removeStreamed(iotId: String) {
        AKP2pConnectHelper.removeP2pStreamedList(iotId)
        removeStreamTimeout(iotId)
    }

    private fun removeStreamTimeout(iotId: String) {
        AKP2pConnectHelper.removeP2pStreamTimeoutList(iotId)
        timeoutHandler.removeMessages(MSG_P2P_STREAM_TIMEOUT)
    }

    /**
     * Runs on the main looper; each handler launches its real work on a background coroutine.
     */
    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_P2P_TIMEOUT -> handleP2pTimeout()
            MSG_P2P_STREAM_TIMEOUT -> handleP2pStreamTimeout()
            else -> {}
        }
        // Returning false lets Handler also call its own handleMessage, which this object does not
        // override.
        return false
    }

    /**
     * Every state change makes the device current. A null state, or one not listed below, is
     * ignored.
     */
    override fun onP2pConnectionChange(
        iotId: String,
        state: WebrtcClientObserver.WebrtcClientPeerConnectionState?
    ) {
        AKLogUtil.akLogI(
            TAG,
            "onP2pConnectionChange: $state iotId = $iotId"
        )
        currentIotId = iotId
        when (state) {
            WebrtcClientObserver.WebrtcClientPeerConnectionState.FAILED -> {
                handleP2pFailed(iotId)
            }

            WebrtcClientObserver.WebrtcClientPeerConnectionState.CONNECTED -> {
                handleP2pConnected(iotId)
            }

            WebrtcClientObserver.WebrtcClientPeerConnectionState.DISCONNECTED -> {
                performP2pDisconnect(iotId)
            }

            else -> {}
        }
    }

    /**
     * Per-peer native errors are reported with a fixed code pair. The native errCode is only
     * logged.
     */
    override fun onP2pError(iotId: String, errCode: Int?, errMsg: String?) {
        AKLogUtil.akLogW(
            TAG,
            "onP2pError iotId:$iotId, $errCode, $errMsg"
        )
        performNotifyP2pError(AKMediaErrorCode.WEBRTC_CLIENT_ERROR, errMsg, AKMediaErrorCode.WebrtcSubCode.WEBRTC_INTERNAL_ERROR, iotId)
    }

    /**
     * This error carries no device, so it is reported against currentIotId, which is read before
     * release's coroutine clears it.
     */
    override fun onWebrtcError(errCode: Int?, errMsg: String?) {
        AKLogUtil.akLogE(
            TAG,
            "onWebrtcError: $errCode, $errMsg"
        )
        performNotifyP2pError(AKMediaErrorCode.WEBRTC_CLIENT_ERROR, errMsg, AKMediaErrorCode.WebrtcSubCode.WEBRTC_INTERNAL_ERROR)
        // Clears the queue, timeout lists, config and audio in a background coroutine.
        release()
    }

    /**
     * Audio from remote tracks goes straight to the shared recorder.
     */
    override fun onAudioTrackSamples(audioSamples: JavaAudioDeviceModule.AudioSamples, audioTimestamp: Long) {
        AKMediaRecord.onWriteReadyAudioSamples(audioSamples, audioTimestamp)
    }

    /**
     * If an earlier source id (0 or more) is already stored for the device, the new track re-arms
     * the connect timeout. The first track for a device whose stored id is negative arms nothing.
     */
    override fun onAddRemoteVideoTrack(iotId: String, sourceId: Long) {
        AKLogUtil.akLogI(TAG, "onAddRemoteVideoTrack: sourceId = $sourceId")
        if (AKP2pConnectHelper.getSourceId(iotId) >= 0L) {
            startConnectTimeout(iotId)
        }
        AKP2pConnectHelper.setSourceId(iotId, sourceId)
    }

    /**
     * Only logs the connection; no topic is resubscribed here.
     */
    override fun onMqttConnected() {
        val iotId = currentIotId
        val p2pQueue = AKP2pConnectHelper.mP2pQueue
        val p2pConnectingList = AKP2pConnectHelper.mP2pConnectingList
        AKLogUtil.akLogI(TAG, "onMqttConnected mCurrentIotId:$iotId, mP2pQueue:$p2pQueue, mP2pConnectingList:$p2pConnectingList")
    }

    override fun onMqttException(exception: AKException?) {
        AKLogUtil.akLogW(TAG, "onMqttException: $exception")
    }

    /**
     * Receives every MQTT message from the channel listener registered in initWebrtcConfig.
     */
    override fun onMqttMessage(topic: String?, message: String?) {
        topic ?: run {
            AKLogUtil.akLogE(TAG, "onMqttMessage topic is null")
            return
        }
        // Only topics added by startConnect pass this filter.
        if (!AKP2pConnectHelper.isP2pTopic(topic)) {
            // p2p 只接受 p2p 相关消息
            return
        }
        val iotId = AKMqttTopicHelper.parseIotIdFromArgusTopic(topic)
        val clientId = AKMqtt.mAKClientId
        // The logged copy is cut to 200 characters plus "..."; the full message is dispatched.
        val logMessage = message?.let {
            if (it.length > 200) it.substring(0, 200) + "..." else it
        }
        AKLogUtil.akLogI(
            TAG,
            "onMessage: topic = $topic, iotId = $iotId, clientId = $clientId, message = $logMessage"
        )
        dispatchThingMessage(iotId, message)
    }

    /**
     * isPreConnect defaults to the streamed state at the moment of the call. The delay runs
     * outside the lock, so other connection work continues while a retry waits.
     */
    internal fun scheduleReconnect(
        iotId: String,
        errMsg: String? = "p2p connect failed",
        code: Int = AKMediaErrorCode.P2P_ERROR,
        subCode: Int? = AKMediaErrorCode.WebrtcSubCode.P2P_CONNECT_FAILED,
        isPreConnect: Boolean = !AKP2pConnectHelper.isP2pStreamed(iotId),
        delay: Long = 2000L
    ) {
        launchOnIoScope {
            // The count is incremented under the lock so concurrent failures for one device each
            // take their own slot.
            val retryCount = mutex.withLock {
                AKLogUtil.akLogW(
                    TAG,
                    "scheduleReconnect iotId = $iotId, currentIotId = $currentIotId, code = $subCode, mP2pQueue = ${AKP2pConnectHelper.mP2pQueue}"
                )
                val count = AKP2pConnectHelper.getRetryCount(iotId) + 1
                AKP2pConnectHelper.setRetryCount(iotId, count)
                count
            }
            // Example: with a limit of 3, failures 1 to 3 retry. Failure 4 resets the count to 0
            // and reports the error, so a later failure starts again from one.
            if (retryCount <= AKP2pHelper.getP2pRetryCount()) {
                notifyP2pState(iotId, AKP2pState.CONNECTING)
                AKLogUtil.akLogI(
                    TAG,
                    "retry -> current retry count has : $retryCount -> iotId: $iotId"
                )
                delay(delay)
                reconnect(iotId, isPreConnect)
            } else {
                AKP2pConnectHelper.setRetryCount(iotId, 0)
                notifyP2pError(code, errMsg, subCode, iotId)
            }
        }
    }

    /**
     * Unlike clearAllTasks, this does not run the per-device disconnect steps and does not cancel
     * the heartbeat. The heartbeat stops itself at its next tick once the queue is empty.
     */
    fun release() {
        launchOnIoScope {
            mutex.withLock {
                recordIotId = null
                currentIotId = null
                AKP2pConnectHelper.mP2pQueue.clear()
                AKP2pConnectHelper.mP2pTimeoutList.clear()
                AKP2pConnectHelper.mP2pStreamTimeoutList.clear()
                resetIceConfig()
                stopAudioManager()
            }
        }
    }

    /**
     * A listener already held is not added again, so it is notified once per event.
     */
    fun registerP2pConnectListener(listener: IP2pConnectListener) {
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener)
        }
    }

    /**
     * A null listener can be registered; notifications skip it.
     */
    fun registerP2pDataChannelListener(listener: IP2pDataChannelListener?) {
        if (!dataChannelListeners.contains(listener)) {
            dataChannelListeners.add(listener)
        }
    }

    fun unRegisterP2pConnectListener(listener: IP2pConnectListener) {
        connectListeners.remove(listener)
    }

    fun unRegisterP2pDataChannelListener(listener: IP2pDataChannelListener?) {
        dataChannelListeners.remove(listener)
    }

    /**
     * An empty or missing iotId is reported as P2P_ERROR and the source is ignored.
     */
    fun setDataSource(dataSource: Bundle?) {
        val iotId = dataSource?.getString("iotId")
        if (TextUtils.isEmpty(iotId)) {
            performNotifyP2pError(AKMediaErrorCode.P2P_ERROR, "iotId is null or empty", -1, iotId)
            return
        }
        currentIotId = iotId
        // A missing key reads as false, which selects live mode.
        AKP2pConnectHelper.isPlayback = dataSource?.getBoolean("is_playback", false) == true
        AKLogUtil.akLogI(
            TAG,
            "setDataSource isPlayback: ${AKP2pConnectHelper.isPlayback} dataSource#$dataSource"
        )
        // Bundle.getLong and getInt return 0 for missing keys, so a playback source without a
        // window sends zeros. Playback speed is reset to 1 for each new source.
        if (AKP2pConnectHelper.isPlayback) {
            AKP2pVodAction.mPlaybackSpeed = 1
            playbackStartTime = dataSource?.getLong("start_time")
            playbackEndTime = dataSource?.getLong("end_time")
            playbackOffset = dataSource?.getInt("offset")
        }
    }

    /**
     * Any non-zero status enables the device's audio tracks and 0 disables them. The call is
     * ignored when the device is not connected.
     */
    fun setSoundControl(iotId: String, soundStatus: Int) {
        AKLogUtil.akLogD(
            TAG,
            "setSoundControl iotId :$iotId soundStatus:$soundStatus   isP2pConnected:${AKP2pConnectHelper.isP2pConnected(iotId)}"
        )
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            conductor?.enableAudioTracks(iotId, soundStatus != 0)
        }
    }

    override fun startRecord(
        iotId: String,
        path: String,
        callback: WebrtcClientInterface.RecordingCallback,
        onResult: (Boolean) -> Unit
    ) {
        AKLogUtil.akLogI(
            TAG,
            "startRecord iotId:$iotId, $path, isP2pConnected:${AKP2pConnectHelper.isP2pConnected(iotId)}"
        )
        // Set before the connection check. A failed start still leaves performP2pDisconnect
        // waiting for stopRecord on this device.
        recordIotId = iotId
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            conductor?.startRecord(iotId, path, callback, onResult)
        } else {
            onResult(false)
        }
    }

    /**
     * A device that is not connected reports success immediately.
     */
    override fun stopRecord(iotId: String, onResult: (Boolean) -> Unit) {
        AKLogUtil.akLogI(
            TAG,
            "stopRecord iotId:$iotId,, isP2pConnected:${AKP2pConnectHelper.isP2pConnected(iotId)}"
        )
        recordIotId = null
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            conductor?.stopRecord(iotId, onResult)
        } else {
            onResult(true)
        }
    }

    /**
     * Default iotId and message are taken when the callback is constructed. A failure is routed
     * through performNotifyP2pError with the exception's sub code, or null when there is no
     * exception.
     */
    class SendFailureCallback(
        private val errorCode: Int,
        private val iotId: String? = currentIotId,
        private val errorMsg: String? = "p2p send action error"
    ) : ActionCallback() {

        override fun onFailed(exception: AKException?) {
            performNotifyP2pError(errorCode, errorMsg, exception?.subCode, iotId)
        }
    }

    /**
     * Created once per connectToPeer call and bound to a single device.
     */
    class ChannelDataObserver(val iotId: String) : WebrtcClientDataChannelObserver {
        override fun OnDataReceived(buffer: ByteBuffer?, binary: Boolean) {
            // A malformed packet is logged and dropped; the exception does not reach the WebRTC
            // callback that delivered it.
            try {
                onKcpDataReceived(iotId, buffer, binary)
            } catch (exception: Exception) {
                AKLogUtil.akLogE(TAG, "performKcpDataReceive  $binary  exception: $exception")
            }
        }

        override fun OnDataSentBufferedAmountChange(changeAmount: Long) {
            AKLogUtil.akLogI(TAG, "OnDataSentBufferedAmountChange : $changeAmount")
            dataChannelListeners.forEach { listener -> listener?.onDataSentBufferedAmountChange(changeAmount) }
        }

        /**
         * States from a device not yet marked connected are ignored, and channelState keeps its
         * old value.
         */
        override fun OnStateChange(state: WebrtcClientDataChannelObserver.WebrtcClientDataChannelState) {
            AKLogUtil.akLogI(TAG, "kcp channel state : $state ${AKP2pConnectHelper.isP2pConnected(iotId)}")
            if (!AKP2pConnectHelper.isP2pConnected(iotId)) {
                return
            }
            channelState = AKP2pDataChannelState.get(state)
            dataChannelListeners.forEach { listener ->
                listener?.onStateChange(channelState)
            }

            // Closing or closed is traced and reported as WEBRTC_CLIENT_ERROR with sub code 103.
            // performNotifyP2pError then decides between retry and report.
            if (channelState == AKP2pDataChannelState.CLOSING || channelState == AKP2pDataChannelState.CLOSED) {
                EventTraceHelper.trace("AKKcpDisconnect", "iotId:$iotId")
                performNotifyP2pError(
                    AKMediaErrorCode.WEBRTC_CLIENT_ERROR,
                    "kcp channel closed",
                    103,
                    iotId
                )
            }
        }
    }

    /**
     * Sends status events such as bandwidth (code 10009) and camera sleep as Bundles.
     */
    private fun notifyP2pEvent(iotId: String, bundle: Bundle) {
        AKLogUtil.akLogI(TAG, "notifyP2pEvent: $iotId,bundle:$bundle, $connectListeners")
        connectListeners.forEach { listener ->
            listener?.onP2pEvent(iotId, bundle)
        }
    }

    /**
     * Sends onP2pFirstFrame to every listener, once per first frame after the flag is cleared.
     */
    private fun notifyP2pConnected(iotId: String) {
        AKLogUtil.akLogD(TAG, "notifyP2pConnected: $connectListeners")
        connectListeners.forEach { listener -> listener?.onP2pFirstFrame(iotId) }
    }

    private fun notifyP2pState(iotId: String, connectState: AKP2pState) {
        connectListeners.forEach { listener -> listener?.onP2pState(iotId, connectState) }
    }

    /**
     * The playback flag passed to listeners is the global one, not a per-device value.
     */
    private fun notifyP2pFrame(iotId: String, videoFrame: VideoFrame) {
        connectListeners.forEach { listener ->
            listener?.onP2pFrame(iotId, videoFrame, AKP2pConnectHelper.isPlayback)
        }
    }

    /**
     * Raw packets go to data listeners with the command-type header included.
     */
    private fun notifyDataReceived(iotId: String, data: ByteArray, isBinary: Boolean) {
        dataChannelListeners.forEach { listener -> listener?.onDataReceived(iotId, data, isBinary) }
    }
}
