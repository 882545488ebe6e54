/*
 * Activates a device through its own Wi-Fi access point, which is either joined automatically
 * through ApWifiConnector or joined by the user and detected by polling the SSID. Once the phone
 * is on that network, the code polls for the device IP and opens a TCP socket. It then runs a
 * request/response exchange over the socket: set bind mode, an ECDH key exchange checked against
 * an OOB value or PIN, and the user's Wi-Fi settings with the token. After the device accepts the
 * Wi-Fi settings, the socket is closed, the phone waits for internet, and device info is requested
 * by token until it arrives. initialize must run before onDeviceInfo, and both
 * notifyActivatorFailed and notifySuccess end in stop(), which cancels every timer and drops the
 * listener.
 */
package app.activator.ap

import android.annotation.SuppressLint
import android.net.Network
import android.net.wifi.ScanResult
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.common.utils.AKEncryptUtil
import com.zenmerel.common.utils.AKHexUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.common.utils.AKNetPingUtil
import com.zenmerel.common.utils.AKNetworkUtil
import com.zenmerel.common.utils.AKRegexUtil
import com.zenmerel.common.utils.AKSignUtil
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.http.callback.IAKRequestCallback
import com.zenmerel.link.jni.AKJniCrypto
import com.zenmerel.link.socket.AKSocketManager
import com.zenmerel.link.socket.config.AKSocketOptions
import com.zenmerel.link.socket.entity.AKOriginReadData
import com.zenmerel.link.socket.entity.AKSocketAddress
import com.zenmerel.link.socket.interfaces.conn.AKSocketActionListener
import com.zenmerel.link.socket.interfaces.conn.IAKSocketActionListener
import com.zenmerel.link.utils.AKIPUtil
import com.zenmerel.link.utils.AKLinkUtils
import com.zenmerel.log.AKLog
import com.zenmerel.log.AKLogUtil
import com.zenmerel.statistics.event.EventTraceHelper
import com.zenmerel.thing.activator.AKThingActivator
import com.zenmerel.thing.activator.api.AKThingActivatorApi
import com.zenmerel.thing.activator.link.callback.AKThingActivatorListener
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import com.zenmerel.thing.activator.model.AKThingActivatorException
import com.zenmerel.thing.activator.model.AKThingActiveState
import java.util.Base64
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates
import network.NetworkCallbackListener

class ApActivator : ActivatorMode {

    /**
     * In mode 0 the bind-mode reply is answered with the stored OOB; any other mode asks the user
     * for a PIN. onDeviceInfo treats mode 1 as the manual-join branch, and a device errcode 2
     * switches the mode to 1 at runtime.
     */
    private var apConfig: AKApActivatorConfig? = null

    /**
     * Set once performTcpEnd closes the socket on purpose, so onSocketConnFail then returns early
     * instead of retrying or failing.
     */
    @Volatile
    private var tcpEnded = AtomicBoolean(false)

    /**
     * True from a successful socket connect until stop or the final connect failure; stop sends
     * the stop-bind request and disconnects only while this is set.
     */
    @Volatile
    private var socketConnected = AtomicBoolean(false)

    /**
     * Cleared by stop, so callbacks that arrive afterwards reach nobody.
     */
    private var listener: AKThingActivatorListener? = null

    private var pollInterval: AKInterval? = null

    /**
     * Created on the first empty device-info answer and reused by later checkToken calls, so only
     * one retry loop is started.
     */
    private var retryInterval: AKInterval? = null

    /**
     * Non-null only while the device IP is being searched for; it is nulled under the instance
     * lock as soon as an IP is found, which lets a socket retry start a fresh search.
     */
    private var deviceWifiInterval: AKInterval? = null

    private var wifiConnector: ApWifiConnector? = null

    private var networkCallback: NetworkCallbackListener? = null

    /**
     * Cancelled on an SSID match but left non-null, so startApSsidCheck creates it only once per
     * instance.
     */
    private var apSsidInterval: AKInterval? = null

    /**
     * Counts socket retries from -1. The first failure is seen at -1 and retries, the second at 0
     * and retries, and the third, seen at 1, ends activation, so there are three connect attempts
     * in all.
     */
    private var connRetryCount = -1

    /**
     * Token
     */
    private var token by Delegates.notNull<String>()

    fun initialize(
        token: String,
        config: AKApActivatorConfig?,
        listener: AKThingActivatorListener?
    ) {
        AKLogUtil.akLogI(TAG, "init apActivatorInfo:$config")
        // Stores state only; nothing connects until onDeviceInfo runs.
        apConfig = config
        this.token = token
        this.listener = listener
    }

    /**
     * 停止配网
     */
    @Synchronized
    override fun stop() {
        // Synchronized on the same instance lock as the IP-search block in onDeviceWifiConnected.
        AKLogUtil.akLogI(TAG, "stop isSocketConnected#${socketConnected.get()}")
        if (socketConnected.get()) {
            AKLogUtil.akLogD(TAG, "stop socket")
            socketConnected.set(false)
            // The stop-bind request uses mode 1 when no config was given, and it is sent before
            // disconnect so it goes out over the open connection.
            sendMessage(TcpPacketBuilder.buildStopBindReq(apConfig?.mode ?: 1))
            //2、移除socket监听，关闭socket
            AKSocketManager.unSubscribeSocketAction(socketListener)
            AKSocketManager.disconnect()
        }

        // Cleared here, which is why notifyActivatorFailed and notifySuccess call the listener
        // before calling stop.
        listener = null
        // Removes the pending 120-second timeout posted by onDeviceInfo.
        timeoutHandler.removeMessages(TIME_OUT)
        pollInterval?.cancel()
        retryInterval?.cancel()
        deviceWifiInterval?.cancel()
        apSsidInterval?.cancel()
        // Cancels the internet check started by performTcpEnd.
        AKNetPingUtil.pingCancel()
        wifiConnector?.stop()
    }

    /**
     * Runs on the main looper. A TIME_OUT message becomes a failure with subcode 9, which calls
     * stop and so also removes any further TIME_OUT. Returning false lets the Handler go on to its
     * own handleMessage.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper()) {
        return@Handler when (it.what) {
            TIME_OUT -> {
                notifyActivatorFailed(
                    AKThingActivatorException(
                        20901,
                        9,
                        "ap activator time out"
                    )
                )
                false
            }

            else -> {
                false
            }
        }
    }

    /**
     * Set Oob
     */
    fun setOOB(oob: String) {
        AKLogUtil.akLogI(TAG, "setOOB")
        // An empty OOB fails with subcode 8. Otherwise the OOB is wrapped into an ECDH request,
        // which the device answers with exchange_key_resp.
        if (oob.isEmpty()) {
            notifyActivatorFailed(
                AKThingActivatorException(
                    20901,
                    8,
                    "oob is empty !"
                )
            )
        } else {
            listener?.onActivatorState(AKThingActiveState.EXCHANGE_KEY)
            val ecdhReq = TcpPacketBuilder.buildEcdhReq(oob)
            AKLogUtil.akLogI(TAG, "ecdhReq:${AKHexUtil.printBytesToHexStringNo0x(ecdhReq)}")
            sendMessage(ecdhReq)
        }
    }

    /**
     * stop socket client
     */
    private fun performTcpEnd() {
        AKLogUtil.akLogI(TAG, "performTcpEnd")
        // Set before disconnect so that the socket callbacks this causes are not treated as
        // connect failures.
        tcpEnded.set(true)
        wifiConnector?.stop()
        AKSocketManager.disconnect()

        listener?.onActivatorState(AKThingActiveState.CONNECTING_USER_WIFI)

        val akHttpDomain = AKHttp.getArgusDomain()
        // Both the ping to the HTTP domain and the system network check must pass before the token
        // check starts. The ping is cancelled after that first success.
        AKNetPingUtil.ping(ip = akHttpDomain) { isNetworkAvailable ->
            AKLogUtil.akLogI(TAG, "domain:$akHttpDomain,isNetworkAvailable:$isNetworkAvailable")
            if (isNetworkAvailable && AKNetworkUtil.isNetworkAvailable()) {
                listener?.onActivatorState(AKThingActiveState.CONNECT_USER_WIFI_SUCCESS)
                checkToken(token)
                AKNetPingUtil.pingCancel()
            }
        }
    }

    override fun onDeviceInfo(deviceInfo: AKDeviceInfo) {
        AKLogUtil.akLogI(TAG, "action deviceInfo: $deviceInfo")
        // 120,000 ms, that is two minutes, covering the rest of activation; only stop removes it.
        timeoutHandler.sendEmptyMessageDelayed(TIME_OUT, 120_000)
        // Mode 1 asks the user to join the device access point and then polls the SSID. Any other
        // mode, including a null config, joins the access point automatically using the product id
        // and MAC.
        if (apConfig?.mode == 1) {
            EventTraceHelper.trace(
                "AKThingAPActivatorManual",
                deviceInfo.toString()
            )
            listener?.onSetUpWifi()
            startApSsidCheck()
        } else {
            connectApWifi(deviceInfo.productId, deviceInfo.mac, null)
            EventTraceHelper.trace(
                "AKThingAPActivatorAuto",
                deviceInfo.toString()
            )
        }
    }

    /**
     * 连接Ap热点
     *
     * @return boolean
     */
    @SuppressLint("MissingPermission")
    private fun connectApWifi(productKey: String?, addressMac: String?, result: ScanResult?) : Boolean{
        listener?.onActivatorState(AKThingActiveState.CONNECTING_DEVICE_WIFI)
        //连接ap热点
        if (productKey.isNullOrEmpty() || addressMac.isNullOrEmpty()) {
            // Reported straight to the listener rather than through notifyActivatorFailed, so stop
            // is not called here.
            listener?.onFailed(AKThingActivatorException(
                20901,
                -1,
                "activatorAp connectDevAp productKey or addressMac is empty !"
            ))
            return false
        }

        // The access point SSID is built by AKLinkUtils from the product id and the value
        // getSubMacAddress returns for the MAC.
        val sub = AKLinkUtils.getSubMacAddress(addressMac)
        val apSssid = AKLinkUtils.getAPSSid(productKey, sub)
        AKLogUtil.akLogI(TAG, "ApBindMode connectDevAp apsSid: $apSssid")
        // A connect attempt is made only while no callback exists. A repeat call while one is
        // pending returns true without reconnecting, and onFailed clears the callback so a later
        // call can try again.
        if (networkCallback == null) {
            networkCallback = object : NetworkCallbackListener() {
                // Both onNetworkReady and onAvailable lead to onDeviceWifiConnected, which
                // tolerates repeats because it starts an IP search only when none is running.
                override fun onNetworkReady() {
                    onDeviceWifiConnected()
                }

                override fun onFailed() {
                    super.onFailed()
                    AKLogUtil.akLogI(TAG, "ApBindMode onFailed .")
                    networkCallback = null
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    AKLogUtil.akLogI(TAG, "ApBindMode onLost $network")
                    // Losing the device network stops the connector but does not fail activation;
                    // the overall timeout still applies.
                    wifiConnector?.stop()
                }

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    AKLogUtil.akLogI(TAG, "ApBindMode onAvailable  network $network")
                    onDeviceWifiConnected()
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    AKLogUtil.akLogI(TAG, "ApBindMode onUnavailable ")
                    // Treated as the user declining the join and reported with subcode 10, without
                    // calling stop.
                    notifyUserCancel()
                }
            }

            // The connector is created once and keeps the first callback, even if a later call
            // replaces networkCallback.
            if (wifiConnector == null) {
                wifiConnector = ApWifiConnector(networkCallback!!)
            }
            wifiConnector?.connect(apSssid, result)
        }
        return true
    }

    // wifi热点链接成功
    fun onDeviceWifiConnected() {
        listener?.onActivatorState(AKThingActiveState.CONNECT_DEVICE_WIFI_SUCCESS)
        // Only one IP search runs at a time; calls made while it is active only report the state
        // again.
        if (deviceWifiInterval == null) {
            // The subscribe block looks up the device IP on the IO dispatcher, and the finish
            // block fails activation with subcode 9.
            deviceWifiInterval = AKInterval(60, 1, TimeUnit.SECONDS)
            deviceWifiInterval!!
                .start()
                .subscribe {
                    // Captured so the lock below can tell whether this interval is still the
                    // active search.
                    val interval = this
                    AKGlobalCoroutine.runOnIO {
                        val ip = AKIPUtil.getDevIPAddress()
                        if (ip != null && AKRegexUtil.isIPAddress(ip)) {
                            AKLogUtil.akLogD(TAG, "find device ip: $ip")
                            // Only the first tick that finds the address connects: a later tick's
                            // second connection would drop this one and count as a failed attempt.
                            synchronized(this@ApActivator) {
                                if (deviceWifiInterval !== interval) return@runOnIO
                                interval.cancel()
                                deviceWifiInterval = null
                            }
                            // The connect runs outside the lock. Because deviceWifiInterval is
                            // already null, a connect failure can call onDeviceWifiConnected to
                            // start a new search.
                            connectSocket(ip)
                        }
                    }
                }.finish {
                    notifyActivatorFailed(
                        AKThingActivatorException(
                        20901,
                        9,
                        "find device ip failed!"
                    )
                    )
                }
        }
    }

    private fun connectSocket(ip: String?) {
        listener?.onActivatorState(AKThingActiveState.CONNECT_DEVICE)
        // onDeviceWifiConnected passes an IP it has already checked, so the literal address is
        // used only when null is passed; the port is fixed.
        val builder = AKSocketOptions.Builder()
            .setSocketAddress(AKSocketAddress(ip ?: "172.16.3.71", 54321))
        builder.setCallbackIDFactory(CallbackIdFactory())
        AKSocketManager.createConnection(builder.build())
        // From here on, socket events go to socketListener, which drives the rest of the exchange.
        AKSocketManager.subscribeSocketAction(socketListener)
    }

    // TCP 请求回调
    private val socketListener: IAKSocketActionListener = object : AKSocketActionListener() {
        // This text variant only logs; the protocol is handled by the AKOriginReadData overload.
        override fun onSocketResponse(address: AKSocketAddress?, text: String?) : Unit {
            val data = text?.toByteArray(Charsets.UTF_8)
            val readData = String(data!!, Charsets.UTF_8)
            AKLogUtil.akLogI(TAG, "port:$address.port; SocketActionListener收到数据readData-->$readData")
        }

        override fun onSocketResponse(
            address: AKSocketAddress?,
            data: AKOriginReadData?
        ) : Unit {
            super.onSocketResponse(address, data)

            // Each body is AES-128-CBC decrypted with the UTF-8 bytes of the key and IV held in
            // AKThingActivator.mAesInfo. After onExchangeKeyResp these are the 16-character halves
            // of the shared key. A decryption error is only logged and leaves resp null for the
            // checks below.
            val originReadData = data?.bodyBytes!!
            var resp: String? = null
            try {
                val key = AKThingActivator.mAesInfo?.key?.toByteArray(Charsets.UTF_8)
                val iv = AKThingActivator.mAesInfo?.iv?.toByteArray(Charsets.UTF_8)
               resp = AKEncryptUtil.akAES128DecryptCBC(key, originReadData, iv)
            } catch (e: Exception) {
                AKLogUtil.akLogE(TAG, "onSocketResponse resp exception:$e")
            }

            AKLogUtil.akLogI(
                TAG,
                "originReadData size:" + originReadData.size + " SocketActionListener收到数据 bodyData-->" + resp,
            )
            // Reads params and its errcode, plus the top-level method. A missing method fails with
            // subcode 5 and returns.
            val params = AKJsonUtils.parseResultString(resp, "params")
            val errCode = AKJsonUtils.parseJsonInt(params, "errcode")
            val method = AKJsonUtils.parseResultString(resp, "method") ?: return run {
                notifyActivatorFailed(AKThingActivatorException(
                    20901,
                    5,
                    "dev resp parse failed#$resp"
                ))
            }

            // A reply without params or errcode also fails with subcode 5.
            if (params != null && errCode != null) {
                when (errCode) {
                    // 成功
                    0 -> {
                        // With errcode 0, exchange_key_resp goes to key verification,
                        // set_wifi_resp ends the TCP phase, set_bind_mode_resp starts the key
                        // exchange, and any other method is ignored.
                        when (method) {
                            "exchange_key_resp" -> onExchangeKeyResp(params)
                            "set_wifi_resp" -> performTcpEnd()
                            "set_bind_mode_resp" -> {
                                // A fresh ECDH key pair is made before the OOB request goes out in
                                // mode 0, or before the user is asked for a PIN.
                                AKJniCrypto.generateECDHKeyPair()
                                if (apConfig?.mode == 0) {
                                    setOOB(AKThingActivator.mAesInfo?.oob!!)
                                } else {
                                    listener?.onInputPinCode()
                                }
                            }
                        }
                    }
                    // 码错误
                    2 -> {
                        // In mode 1 the user is asked for the PIN again. Otherwise the OOB path is
                        // dropped: mode becomes 1 and bind mode is requested again, so the next
                        // set_bind_mode_resp asks for a PIN.
                        if (apConfig?.mode == 1) {
                            listener?.onInputPinCode()
                        } else {
                            listener?.onActivatorState(AKThingActiveState.NEED_PIN_CODE)
                            apConfig?.mode = 1
                            sendMessage(TcpPacketBuilder.buildSetBindModeReq(1))
                        }
                    }
                }

                // Any other errcode maps the method to a failure code. For example, set_wifi_resp
                // with errcode 3 fails with code 20962 and subcode 3, and an unlisted method uses
                // 20960.
                if (errCode != 0 && errCode != 2) {
                    val code = when (method) {
                        "exchange_key_resp" -> 20961
                        "set_wifi_resp" -> 20962
                        "set_stop_bind_resp" -> 20963
                        else -> 20960
                    }
                    notifyActivatorFailed(
                        AKThingActivatorException(
                            code,
                            errCode,
                            "activator error"
                        )
                    )
                }
            } else {
                notifyActivatorFailed(AKThingActivatorException(
                    20901,
                    5,
                    "dev resp parse failed#$resp"
                ))
            }
        }

        override fun onSocketConnSuccess(address: AKSocketAddress?) : Unit {
            AKLogUtil.akLogI(TAG, "port" + String.format("%s", address?.port) + "---> connect success")

            // Marked connected first, so from now on stop sends the stop-bind request.
            socketConnected.set(true)
            listener?.onActivatorState(AKThingActiveState.SET_BIND_MODE)
            // Requires apConfig to be set; the device's reply is handled as set_bind_mode_resp
            // above.
            val pinCodeReq = TcpPacketBuilder.buildSetBindModeReq(apConfig!!.mode)
            AKLogUtil.akLogI(
                TAG,
                "pinCodeReq:${AKHexUtil.printBytesToHexStringNo0x(pinCodeReq)}"
            )
            sendMessage(pinCodeReq)
        }

        override fun onSocketConnFail(address: AKSocketAddress?, isNeedReconnect: Boolean) : Unit {
            AKLogUtil.akLogE(
                TAG,
                "socketAddress:" + address?.ip + ", isNeedReconnect:" + isNeedReconnect,
            )
            // Socket events after performTcpEnd are expected and ignored.
            if (tcpEnded.get()) {
                return
            }

            // Unsubscribed before every retry or failure; connectSocket subscribes again on the
            // next attempt.
            AKSocketManager.unSubscribeSocketAction(socketListener)
            // Gives up on the third failure with subcode 2, clearing socketConnected first so stop
            // does not send a stop-bind request.
            if (connRetryCount == 1) {
                socketConnected.set(false)
                AKSocketManager.disconnect()
                notifyActivatorFailed(
                    AKThingActivatorException(
                        20901,
                        2,
                        "socketAddress:" + address?.ip
                    )
                )
                return
            }
            AKSocketManager.disconnect()
            // Retries by searching for the device IP again, which reconnects the socket once
            // found, then advances the counter.
            onDeviceWifiConnected()
            connRetryCount++
        }

        override fun onSocketDisconnect(address: AKSocketAddress?, isNeedReconnect: Boolean) : Unit {
            AKLogUtil.akLogI(TAG, "port:" + address + ".port; ---> socket断开连接，是否需要重连：" + isNeedReconnect)
        }
    }

    /**
     * Writes raw request bytes to the current connection without checking socketConnected.
     */
    fun sendMessage(message: ByteArray?) {
        AKSocketManager.upMessage(message)
    }

    /**
     * 检测AP SSID
     */
    private fun startApSsidCheck() {
        AKLogUtil.akLogI(TAG, "perform check ap")
        listener?.onActivatorState(AKThingActiveState.CONNECTING_DEVICE_WIFI)
        // Created once. The subscribe block checks whether the current SSID starts with aidlk-; on
        // a match it starts the IP search and cancels the check. The finish block fails with
        // subcode 9.
        if (apSsidInterval == null) {
            apSsidInterval = AKInterval(60, 3, TimeUnit.SECONDS)
            apSsidInterval!!
                .start()
                .subscribe {
                    val ssid = AKNetworkUtil.getSSID()
                    if(ssid?.startsWith("aidlk-") == true){
                        AKLogUtil.akLogI(TAG, "get target ssid: $ssid")
                        onDeviceWifiConnected()
                        apSsidInterval?.cancel()
                    }

                }.finish {
                    notifyActivatorFailed(
                        AKThingActivatorException(
                            20901,
                            9,
                            "get ap ssid failed!"
                        )
                    )
                }
        }
    }

    /**
     * Reports subcode 10 through the listener only, without calling stop.
     */
    private fun notifyUserCancel() {
        listener?.onFailed(
            AKThingActivatorException(
                20901,
                10,
                "activatorAp connectDevAp user cancel."
            )
        )
    }

    /**
     * Calls the listener before stop, because stop clears it. The error is then recorded as a
     * trace event with its code, subcode and message, using a fixed text when the message is null.
     */
    override fun notifyActivatorFailed(error: AKThingActivatorException) {
        AKLogUtil.akLogE(TAG, "notifyActivatorFailed:$error")
        listener?.onFailed(error)
        stop()
        val message = error.message ?: "activator failed"
        EventTraceHelper.error(
           "AKThingAPActivatorError",
            message,
            extra = ArrayMap<String, Any?>().apply {
                put("code", error.code)
                put("subCode", error.subCode)
                put("message", message)
            }
        )
    }

    fun onExchangeKeyResp(resp: String) {
        val appPublicKey = AKJsonUtils.parseResultString(resp, "appPublicKey")
        val signature = AKJsonUtils.parseResultString(resp, "signature")

        // The reply must carry a signature equal to the HMAC-SHA256 of appPublicKey keyed with the
        // OOB; otherwise activation fails with subcode 6. This throws if mAesInfo or its oob is
        // null.
        if (signature == AKSignUtil.akHMACSHA256Sign(AKThingActivator.mAesInfo?.oob!!, appPublicKey)) {
            // The Base64-decoded device public key is combined with the key pair made on
            // set_bind_mode_resp to give a 32-byte shared secret.
            val key: ByteArray? =
                AKJniCrypto.generateECDHShareKey(
                    Base64.getDecoder().decode(appPublicKey),
                    32
                )

            if (key != null) {
                // 32 bytes encode to 44 Base64 characters. Characters 0 to 15 become the AES key
                // and 16 to 31 the IV, each read back as 16 bytes in onSocketResponse, and the
                // remaining 12 are dropped.
                val aesKey = String(Base64.getEncoder().encode(key))
                AKThingActivator.mAesInfo?.apply {
                    this.key = aesKey.substring(0, 16)
                    this.iv = aesKey.substring(16, 32)
                }
            }

            listener?.onActivatorState(AKThingActiveState.SET_WIFI)
            // Sends the token with the configured Wi-Fi info; the device answers with
            // set_wifi_resp.
            sendMessage(TcpPacketBuilder.buildSetWifiReq(token, apConfig?.wifiInfo))
        } else {
            notifyActivatorFailed(
                AKThingActivatorException(
                    20901,
                    6,
                    "activatorAp exchange key verify failed !"
                )
            )
        }
    }

    fun checkToken(token: String) {
        listener?.onActivatorState(AKThingActiveState.CHECK_TOKEN)
        AKThingActivatorApi.getDeviceInfoByToken(token, object : IAKRequestCallback {
            override fun onFailed(e: AKException?) {
                AKLogUtil.akLogE(TAG, "getDeviceInfoByToken error:$e")
                // Errcode 508878 is final: the retry loop is cancelled and activation fails with
                // code 20921, carrying that code and the server message. Any other error, or a
                // null one, is handled as an empty answer.
                e?.let {
                    if (it.errCode == 508878) {
                        retryInterval?.cancel()
                        notifyActivatorFailed(
                            AKThingActivatorException(
                                20921,
                                508878,
                                it.errMsg
                            )
                        )
                        return
                    }
                }
                onSuccess(null)
            }

            override fun onSuccess(data: String?) {
                AKLog.e(TAG, "deviceInfo:$data")
                // An empty answer starts one retry loop whose ticks call checkToken again while
                // the network is up. Later empty answers find the loop already created.
                if (TextUtils.isEmpty(data)) {
                    if (retryInterval == null) {
                        retryInterval = AKInterval(60, 2, TimeUnit.SECONDS)
                        retryInterval!!
                            .start()
                            .subscribe {
                                if (AKNetworkUtil.isNetworkAvailable()) {
                                    checkToken(token)
                                }
                            }
                            .finish {
                                if (!tcpEnded.get()) {
                                    notifyActivatorFailed(
                                        AKThingActivatorException(
                                            20901,
                                            3,
                                            "activatorAp get device info over max !"
                                        )
                                    )
                                }
                            }
                    }
                } else {
                    // A non-empty answer stops further retries before parsing.
                    retryInterval?.cancel()

                    val deviceInfo = AKJsonUtils.fromJson(data!!, AKDeviceInfo::class.java)
                    // JSON that does not parse fails with subcode 4, and device info without an
                    // iotId fails with subcode 7. Otherwise END is reported and success is
                    // delivered.
                    if (deviceInfo == null || deviceInfo.iotId.isNullOrEmpty()) {
                        AKLogUtil.akLogI(TAG, "deviceInfo:$deviceInfo")
                        notifyActivatorFailed(
                            AKThingActivatorException(
                                20901,
                                if (deviceInfo == null) 4 else 7,
                                "activatorAp get token parse failed !",
                            )
                        )
                    } else {
                        listener?.onActivatorState(AKThingActiveState.END)
                        notifySuccess(deviceInfo)
                    }
                }
            }
        })
    }

    /**
     * As on the failure path, the listener is called before stop clears it; the success is then
     * traced with the device info.
     */
    override fun notifySuccess(deviceInfo: AKDeviceInfo) {
        listener?.onActivatorSuccess(deviceInfo)
        stop()
        EventTraceHelper.trace(
            "AKThingAPActivatorSuccess",
            deviceInfo.toString()
        )
    }

    companion object {
        /**
         * What code for the timeout Handler's message; the Handler acts only on this value.
         */
        private const val TIME_OUT = 20900
        private const val TAG = "AKThingAPActivator"
    }
}
