/*
 * Keeps one Paho MQTT v5 async client connected to the broker for the signed-in user and passes
 * connection events on to registered listeners. initMqttClient builds the client from the stored
 * user info and an optional stored broker, then hands off to connect. connect only starts an
 * attempt when the connected, reconnecting and pending flags allow it, and it takes clientMutex,
 * so only one attempt is in flight at a time. On success, onConnected subscribes the topics cached
 * while offline. On failure, notifyDisconnected either posts a reconnect to the main-thread
 * handler, or resets the flags, reports the error and starts a 5-second retry timer. Network
 * callbacks and handleConnectMqtt also send their connect requests through that handler.
 */
package com.zenmerel.link.mqtt

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap

import androidx.datastore.preferences.core.stringPreferencesKey

import config.MqttHost
import network.BrokerConfig
import network.PrecaSocketFactory
import com.zenmerel.link.R

import com.zenmerel.common.ext.safeToInt
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.common.utils.AKNetworkUtil
import com.zenmerel.common.utils.AKPermissionUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.link.mqtt.constant.AKThingIdConstant
import com.zenmerel.link.mqtt.listener.IAKMqtt
import com.zenmerel.link.mqtt.listener.IAKMqttListener
import com.zenmerel.link.mqtt.model.AKQoS
import com.zenmerel.log.AKLogUtil.akLogD
import com.zenmerel.log.AKLogUtil.akLogE
import com.zenmerel.log.AKLogUtil.akLogI
import com.zenmerel.log.AKLogUtil.akLogW
import com.zenmerel.log.utils.Utils
import com.zenmerel.statistics.event.EventTraceHelper

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.properties.Delegates
import kotlin.random.Random

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.eclipse.paho.mqttv5.client.IMqttToken
import org.eclipse.paho.mqttv5.client.MqttActionListener
import org.eclipse.paho.mqttv5.client.MqttAsyncClient
import org.eclipse.paho.mqttv5.client.MqttCallback
import org.eclipse.paho.mqttv5.client.MqttConnectionOptionsBuilder
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence
import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.MqttMessage
import org.eclipse.paho.mqttv5.common.packet.MqttProperties
import org.json.JSONException
import org.json.JSONObject

/**
 * There is one instance per process, and it is also the ConnectivityManager callback, so losing
 * and regaining a network feeds the connect logic below.
 */
object AKMqtt: IAKMqtt, ConnectivityManager.NetworkCallback() {
    private const val TAG = "AKMqtt"
    /**
     * Marker value: notifyDisconnected sends this code down its reconnect path instead of the
     * reset-and-report path.
     */
    private const val RECONNECT_CODE: Int = 142
    internal const val CONNECT_IN_PROGRESS_CODE: Int = 32110
    internal const val CLIENT_CONNECTED_CODE: Int = 32100
    private const val SECURE_MODE_SUFFIX: String = "|secureMode=2"
    private const val DEBUG_GATEWAY_URL: String = "https://gateway-debug.example"
    private const val CN_GATEWAY_URL: String = "https://gateway-cn.example"
    private const val MSG_CONNECT = 516
    private const val MSG_RECONNECT = 517
    private const val MSG_RESET = 518
    /**
     * Tick period of the retry timer started by startMqttInterval.
     */
    private const val INTERVAL_MS = 5000L
    internal var mqttClient: MqttAsyncClient? = null
    /**
     * Set by generateClientId; reading it before the first call throws IllegalStateException, as
     * Delegates.notNull does for an unset value.
     */
    var mAKClientId: String by Delegates.notNull()
    var mAKClientName:String? = null
    private val executor: ExecutorService by lazy {
        createExecutor()
    }
    /**
     * Set by onConnected and cleared by resetState and onConnectionLost; connect and the retry
     * timer skip their work while it is true.
     */
    internal var connected = AtomicBoolean(false)
    /**
     * True while a reconnect is under way; reconnect also queues MSG_RESET 60 s out, so a
     * reconnect that never finishes still gets its flags cleared.
     */
    internal var reconnecting = AtomicBoolean(false)
    /**
     * Claimed with compareAndSet inside connect, so only one caller reaches mqttClient.connect per
     * attempt; in this object only resetState sets it back to false.
     */
    internal var pending = AtomicBoolean(false)
    /**
     * Counts consecutive connect failures that were retried; disconnect and notifyError set it
     * back to 0.
     */
    internal var retryCount = AtomicInteger(0)
    @Volatile
    private var pendingReconnect = false
    /**
     * Copy-on-write, so the notify loops can iterate while listeners register or unregister on
     * other threads.
     */
    private var listenerList: CopyOnWriteArrayList<IAKMqttListener> = CopyOnWriteArrayList()
    internal val listeners: List<IAKMqttListener> get() = listenerList
    /**
     * Non-null only while the retry timer is running; onConnected and disconnect cancel it and
     * null it.
     */
    private var mMqttInterval: AKInterval? = null
    /**
     * Topics requested while the client was disconnected; subTopics subscribes them once a
     * connection succeeds.
     */
    private val pendingTopics = CopyOnWriteArrayList<String>()
    /**
     * Serialises client creation in initMqttClient with the connect attempt in connect.
     */
    internal val clientMutex = Mutex()

    /**
     * Main-thread handler that turns posted message codes into calls; returning false lets
     * Handler's own handleMessage run as well.
     */
    private var handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_CONNECT -> connect()
            MSG_RECONNECT -> reconnect()
            MSG_RESET -> resetState()
        }
        false
    }

    private fun createExecutor(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }

    /**
     * Runs incoming messages off the client's callback thread (MqttCallbackHandler).
     */
    internal fun getExecutor(): ExecutorService = executor

    /**
     * The client id under the name the RN device module reads.
     */
    @JvmName("getClientIdOfMqtt")
    fun getMAKClientId(): String = mAKClientId

    /**
     * Registration happens on first access, so network callbacks start as soon as any code touches
     * AKMqtt.
     */
    init {
        registerNetworkCallback()
    }

    @SuppressLint("MissingPermission")
    private fun registerNetworkCallback() {
        // Without this permission no callback is registered, so onLost and onAvailable never fire
        // and recovery depends on the retry timer.
        if (AKPermissionUtil.hasLocalNetworkPermission()) {
            val connectivityManager = AKGlobalApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkRequest = NetworkRequest.Builder().build()
            connectivityManager.registerNetworkCallback(networkRequest, this)
        }
    }

    /**
     * Reports the object's own flag, not mqttClient's isConnected.
     */
    override fun isConnected(): Boolean {
        return connected.get()
    }

    /**
     * Duplicate registrations are ignored, so each listener is told of each event once.
     */
    fun registerChannelListener(listener: IAKMqttListener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    fun unRegisterChannelListener(listener: IAKMqttListener) {
        listenerList.remove(listener)
    }

    /**
     * onResult is called only on failure, either because the client is offline or because publish
     * threw; a successful publish never calls it.
     */
    override fun publish(topic: String, message: String?, onResult: (AKException) -> Unit) {
        akLogI(TAG, "topic:$topic publishMsg: $message")
        if (mqttClient?.isConnected == true) {
            try {
                mqttClient?.let {
                    val mqttMessage = MqttMessage()
                    // The text is encoded as UTF-8 bytes.
                    mqttMessage.setPayload(message?.toByteArray(charset("UTF-8")))
                    it.publish(topic, mqttMessage)
                }
            } catch (e: Exception) {
                akLogE(TAG, "publish exception : $e")
                onResult(AKException(-1, e.message))
            }
            debugInfo("Message Published >$message<")
            mqttClient?.let {
                if (!it.isConnected) {
                    // Reached only if the connection dropped right after the publish; logs how
                    // many messages Paho is holding.
                    debugInfo("messages in buffer:" + (mqttClient?.bufferedMessageCount))
                }
            }
        } else {
            akLogE(TAG, "MQTT not connected!")
            onResult.invoke(AKException(-1, "mqtt not connected"))
        }
    }

    @Throws(JSONException::class)
    fun sendMessage(topic: String, thingId: String, onResult: (AKException) -> Unit) {
        // Builds {"thingid": <int>, "value": {"msg_id": <random>}}; msg_id falls in
        // 0..Int.MAX_VALUE-1 because the bound of nextInt is exclusive.
        val jsonObject = JSONObject().apply {
            put("thingid", thingId.safeToInt())
            put(
                "value", JSONObject().apply {
                put("msg_id", Random.nextInt(Int.MAX_VALUE))
                }
            )
        }
        publish(topic, jsonObject.toString(), onResult)
    }

    /**
     * A successful subscription is only logged; the listener hears about failures only.
     */
    override fun subscribe(topic: String, qos: Int, listener: IAKCallback<String>?) {
        akLogI(TAG, "subscribeToTopic: $topic, qos:$qos")
        // If a client exists but is offline, the topic is cached for subTopics. If there is no
        // client at all, nothing is cached and the subscribe call below does nothing.
        mqttClient?.takeIf {
            !it.isConnected
        }?.run {
            akLogW(TAG, "MQTT not connected, cache topic wait mqtt connect!")
            if (!pendingTopics.contains(topic)) {
                pendingTopics.addIfAbsent(topic)
            }
            return
        }
        try {
            mqttClient?.subscribe(topic, qos, null, object: MqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    akLogI(TAG, "subscribeToTopic: onSuccess $topic")
                }

                override fun onFailure(
                    asyncActionToken: IMqttToken?,
                    e: Throwable?
                ) {
                    akLogI(TAG, "subscribeToTopic: onFailure ${e?.message}")
                    listener?.onFailed(AKException(-1, e?.message))
                }
            })
        } catch (e: Exception) {
            akLogE(TAG, "subscribe exception : $e")
            listener?.onFailed(AKException(-1, e.message))
        }
    }

    fun debugInfo(message: String){
        akLogD(TAG, message)
    }

    override fun unsubscribe(topic: String) {
        akLogI(TAG, "unsubscribe topic:" + topic + " mClient:" + mqttClient + " isConnected:" + mqttClient?.isConnected)
        // A cached topic is dropped whether or not the client is connected.
        pendingTopics.remove(topic)
        if (mqttClient?.isConnected == true) {
            try {
                mqttClient?.unsubscribe(topic)
            } catch (e: Exception) {
                akLogE(TAG, "unsubscribe exception : $e")
            }
        }
    }

    /**
     * A connect starts only when the network returns after onLost; the onAvailable that follows
     * registration does not start one, because pendingReconnect begins false.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        akLogI(TAG, "onAvailable")
        if (pendingReconnect) {
            handleConnectMqtt()
            pendingReconnect = false
        }
    }

    /**
     * Only records the loss; the connect is left to the next onAvailable.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        akLogI(TAG, "onLost")
        pendingReconnect = true
    }

    /**
     * Stops the retry timer and clears the retry count first, so nothing reconnects while the
     * client is being closed.
     */
    override fun disconnect() {
        akLogI(TAG, "disconnect isConnected: ${connected.get()}")
        retryCount.set(0)
        mMqttInterval?.let {
            it.cancel()
            mMqttInterval = null
        }
        // When the connected flag is false, the client is left as it is, even if one exists; only
        // the timer and the count were reset.
        if (connected.get() && mqttClient!= null) {
            try {
                // The client is dropped before the flags are reset, so a later connect builds a
                // new one through initMqttClient.
                mqttClient?.disconnect()
                mqttClient = null
                resetState()
                notifyError(-1, "logout disconnect mqtt")
            } catch (e: Exception) {
                akLogE(TAG, "disconnect exception : $e")
            }
        }
    }

    /**
     * Clears retryCount before telling listeners; this is why connect's failure listener reads the
     * count before it calls notifyDisconnected.
     */
    internal fun notifyError(code: Int?, errMsg: String?, subCode: Int? = null) {
        retryCount.set(0)
        listenerList.forEach {
            it.onMqttException(AKException(code, errMsg, subCode))
        }
        EventTraceHelper.error("AKMqttError", "${errMsg}|code:$code;subCode:$subCode")
    }

    /**
     * Does nothing while a timer exists, so at most one timer ticks; each tick asks for a connect
     * only when disconnected and a network is available.
     */
    private fun startMqttInterval() {
        akLogD(TAG, "startMqttInterval mMqttInterval:$mMqttInterval")
        if(mMqttInterval == null){
            mMqttInterval = AKInterval(-1, INTERVAL_MS, TimeUnit.MILLISECONDS).apply {
                start().subscribe {
                    akLogD(TAG, "startMqttInterval isConnected: ${connected.get()}, isNetAvailable: ${AKNetworkUtil.isNetworkAvailable()}")
                    if(!connected.get() && AKNetworkUtil.isNetworkAvailable()){
                        handleConnectMqtt()
                    }
                }
            }
        }
    }

    /**
     * Runs on the Default dispatcher while holding clientMutex; the connect it calls starts its
     * own coroutine, which waits for the mutex until this block releases it.
     */
    fun initMqttClient() {
        launchCoroutine {
            clientMutex.withLock {
                try {
                    val clientId = generateClientId()
                    // A broker stored in the data store overrides the default one. A missing key
                    // maps to an empty string, so only a non-empty stored value replaces it.
                    val configService: String = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                        .map { it[stringPreferencesKey("mqtt_service")] ?: "" }.first()
                    // Runs before broker is read below, so the new client is built after the
                    // stored value has been applied.
                    if (configService.isNotEmpty()) {
                        BrokerConfig.setBroker(configService)
                    }
                    akLogI(TAG, "MQTT clientId: $clientId ,broker: $broker")
                    // MemoryPersistence keeps in-flight message state in memory only.
                    val newClient = MqttAsyncClient(broker, clientId, MemoryPersistence())
                    mqttClient = newClient
                    newClient.setCallback(MqttCallbackHandler())
                    connect()
                } catch (e: MqttException) {
                    // Takes the reset-and-report path, which also starts the retry timer.
                    notifyDisconnected(-1, "initMqttClient  fail", e)
                }
            }
        }
    }

    /**
     * Reads the stored user JSON; a missing key makes the cast to String throw, and
     * launchCoroutine's handler then logs it and ends that coroutine.
     */
    suspend fun generateClientId(): String {
        val userInfoJson = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
            .map { it[stringPreferencesKey("argus_userinfo")] }
            .first() as String
        val userInfo = AKJsonUtils.fromJson(userInfoJson, AKUserInfo::class.java)
        akLogD(TAG, "getClientId userInfo:$userInfo")
        val clientId = Utils.getDeviceClientId() + userInfo?.userId
        akLogI(TAG, "clientId:$clientId")
        // An id longer than 42 characters keeps its first 42; for example, a 50-character id loses
        // its last 8.
        mAKClientId = if (clientId.length > 42) clientId.substring(0, 42) else clientId
        // connect uses this as the MQTT username.
        mAKClientName = "android_${userInfo?.identityId}$SECURE_MODE_SUFFIX"
        return mAKClientId
    }

    /**
     * Checks the flags once without the lock as a quick exit, then again under clientMutex,
     * because another coroutine may have started an attempt in between.
     */
    override fun connect() {
        launchCoroutine {
            akLogI(TAG, "connect isConnected:${connected.get()}")
            if (connected.get() || reconnecting.get() || pending.get()) {
                return@launchCoroutine
            }
            // Refreshes mAKClientId and mAKClientName before the username is built.
            generateClientId()
            // The first call creates the client; initMqttClient then calls connect again.
            if (mqttClient == null) {
                initMqttClient()
                return@launchCoroutine
            }
            clientMutex.withLock {
                try {
                    if (connected.get() || reconnecting.get() || !pending.compareAndSet(false, true)) {
                        return@withLock
                    }
                    val mo = MqttConnectionOptionsBuilder()
                        .username(mAKClientName)
                        .automaticReconnect(true)
                        .build()
                    // A TLS broker (ssl://) is trusted through the bundled CA certificate (res/raw/preca)
                    if (broker.startsWith("ssl://")) {
                        mo.socketFactory = PrecaSocketFactory(PrecaSocketFactory.Builder()
                            .addCertificate(AKGlobalApp.getContext().resources.openRawResource(R.raw.preca)))
                        // Host name checking is turned on together with the bundled CA.
                        mo.isHttpsHostnameVerificationEnabled = true
                    }
                    mqttClient?.connect(mo, null, object : MqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            akLogI(TAG, "mqtt onSuccess : AKMQTT Connected && subscribe")
                            onConnected()
                        }

                        override fun onFailure(
                            asyncActionToken: IMqttToken?,
                            exception: Throwable?
                        ) {
                            akLogD(TAG, "mqtt onFailure: AKAKMqtt connect fail ${exception?.message} retry:$retryCount, ${connected.get()}")
                            // Read before notifyDisconnected because notifyError zeroes
                            // retryCount, and writing retries + 1 afterwards keeps the count.
                            // Reads of 0 to 4 retry; for example, the sixth failure in a row reads
                            // 5 and stops.
                            val retries = retryCount.get()
                            notifyDisconnected(-1, "connect fail", exception as? MqttException)
                            if (retries < 5) {
                                retryCount.set(retries + 1)
                                reconnect()
                            } else {
                                akLogE(TAG, "mqtt onFailure: retryCount:$retryCount")
                            }
                        }
                    })
                } catch (e: MqttException) {
                    notifyDisconnected(-1, "connect fail ", e)
                }
            }
        }
    }

    /**
     * Does nothing while connected or already reconnecting. MSG_RESET is queued 60 s out before
     * the network check, so the flags get cleared even if this attempt stalls; onConnected removes
     * that message.
     */
    private fun reconnect() {
        launchCoroutine {
            akLogW(TAG, "reconnect isConnected:${connected.get()}")
            if (connected.get() || reconnecting.get()) return@launchCoroutine
            handler.sendEmptyMessageDelayed(MSG_RESET, 60_000)
            if (AKNetworkUtil.isNetworkAvailable()) {
                reconnecting.set(true)
                // Any queued MSG_RECONNECT is dropped, since this attempt is starting now.
                handler.removeMessages(MSG_RECONNECT)
                try {
                    mqttClient?.reconnect()
                } catch (e: MqttException) {
                    akLogE(TAG, "reconnect exception : $e")
                }
            } else {
                // When offline it reports to listeners instead of trying, and reconnecting stays
                // false so a later attempt can run.
                notifyError(-1, "Notify reconnect failed, reconnect later. Device offline.")
            }
        }
    }

    /**
     * Does nothing when logged out or offline; removing a queued MSG_CONNECT first turns a burst
     * of requests into one connect.
     */
    fun handleConnectMqtt() {
        if (ArgusSdk.isLogin() && AKNetworkUtil.isNetworkAvailable()) {
            handler.removeMessages(MSG_CONNECT)
            handler.sendEmptyMessage(MSG_CONNECT)
        }
    }

    /**
     * Sets the flags and stops both timers before subscribing cached topics and notifying
     * listeners.
     */
    internal fun onConnected() {
        connected.set(true)
        reconnecting.set(false)
        handler.removeMessages(MSG_RESET)
        mMqttInterval?.let {
            it.cancel()
            mMqttInterval = null
        }
        subTopics()
        notifyConnected()
    }

    /**
     * Subscribes the topics cached while the client was not connected.
     */
    private fun subTopics() {
        // Takes a copy and removes only those entries, so a topic cached during the loop stays in
        // the list for the next flush.
        val topics = pendingTopics.toList()
        pendingTopics.removeAll(topics)
        topics.forEach { subscribe(it, AKQoS.AtLeastOnce.value, null) }
    }

    /**
     * Connection lost or client error (MqttCallbackHandler): queue a reconnect.
     */
    internal fun onConnectionLost(code: Int?, reason: String?, e: MqttException?) {
        akLogW(TAG, "onConnectionLost code:$code reason:$reason")
        // Cleared here because the reconnect path of notifyDisconnected does not reset the flags,
        // and reconnect returns early while connected is true.
        connected.set(false)
        notifyDisconnected(RECONNECT_CODE, "mqtt AKAKCallback's connection lost && start reconnect", e)
    }

    /**
     * Each call makes a new scope tied to no lifecycle; an uncaught exception is logged and ends
     * only that coroutine.
     */
    private fun launchCoroutine(block: suspend () -> Unit): Job {
        return CoroutineScope(
            Dispatchers.Default +
                    CoroutineExceptionHandler { _, throwable ->
                        akLogE(TAG, "launchCoroutine exception: $throwable")
                    } + CoroutineName(TAG)
        ).launch {
            block()
        }
    }

    fun notifyConnected() {
        akLogI(TAG, "notifyConnected isConnected: ${connected.get()}, mMqttListenerList: $listenerList")
        listenerList.forEach {
            it.onMqttConnected()
        }
    }

    /**
     * With RECONNECT_CODE, it posts one reconnect to the main handler, replacing any queued one.
     * With any other code, it resets all flags, reports an error whose subCode is the exception's
     * reasonCode (null when there is no exception), and starts the retry timer.
     */
    private fun notifyDisconnected(code: Int?, errMsg: String?, e: MqttException?) {
        if (code == RECONNECT_CODE) {
            akLogW(
                TAG,
                "notifyDisconnected: $code, $errMsg, start reconnect"
            )
            handler.removeMessages(MSG_RECONNECT)
            handler.sendEmptyMessage(MSG_RECONNECT)
        } else {
            resetState()
            // For example, network up, exception message "x" and errMsg "connect fail" give "mqtt
            // disconnect isNetworkAvailable:true,errMsg:x,connect fail".
            val reason =
                ("mqtt disconnect isNetworkAvailable:" +
                        AKNetworkUtil.isNetworkAvailable() +
                        ",errMsg:" +
                        e?.message) +
                        "," +
                        errMsg
            akLogE(
                TAG,
                "$reason, $code, ${e?.reasonCode} mMqttListenerList: $listenerList"
            )
            notifyError(code, reason, e?.reasonCode)
            startMqttInterval()
        }
    }

    /**
     * Clearing pending here is what lets connect claim a new attempt.
     */
    internal fun resetState() {
        connected.set(false)
        reconnecting.set(false)
        pending.set(false)
    }

    // Reports device online, power and unbind events carried by a message.
    internal fun handleDeviceEvent(iotId: String, mqttMessage: String) {
        // A thingid that matches no branch, or is missing, traces nothing; each branch traces only
        // when a value field is found.
        when (AKJsonUtils.parseJsonInt(mqttMessage, "thingid")) {
            AKThingIdConstant.IS_ONLINE -> {
                akLogD(TAG, "device online")
                AKJsonUtils.parseResultString(mqttMessage, "value")?.let {
                    val map = ArrayMap<String, String>()
                    map.put("iotId", iotId)
                    EventTraceHelper.trace("AKDeviceOnline", it, extra = map)
                }
            }
            AKThingIdConstant.POWER -> {
                akLogD(TAG, "device power")
                AKJsonUtils.parseResultString(mqttMessage, "value")?.let {
                    val map = ArrayMap<String, String>()
                    map.put("iotId", iotId)
                    EventTraceHelper.trace("AKDevicePower", it, extra = map)
                }
            }
            AKThingIdConstant.UNBIND -> {
                akLogD(TAG, "device unbind")
                AKJsonUtils.parseResultString(mqttMessage, "value")?.let {
                    val map = ArrayMap<String, String>()
                    map.put("iotId", iotId)
                    EventTraceHelper.trace("AKDeviceUnbind", it, extra = map)
                }
            }
        }
    }

    /**
     * Messages without an iotId are dropped.
     */
    private fun handleMqttResult(result: String) {
        launchCoroutine {
            val iotId = AKJsonUtils.parseResultString(result, "iotId") ?: return@launchCoroutine
            handleDeviceEvent(iotId, result)
        }
    }

    /**
     * Recomputed on every read, so a new client uses whatever MqttHost returns at that moment.
     */
    val broker: String get() = MqttHost.brokerUrl()

    @JvmName("getBrokerUrl")
    fun getBroker(): String = broker


}
