/*
 * Kicks off a one-time warm-up when MQTT first connects: it resolves a home id, pre-connects P2P
 * sessions to up to three online devices in that home, then preloads the home RN panel. The home
 * id is read from DataStore, or else taken from the first home in the fetched list and stored. Two
 * atomic flags are shared across calls: one makes the warm-up run once per process, and the other
 * keeps P2P pre-connection from running twice until stopP2pPreConnect clears it. init must run
 * first to register for MQTT events.
 */
package com.zalnolio.base.app

import android.text.TextUtils
import androidx.datastore.preferences.core.PreferencesKeys
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.exception.AKException
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.listener.IAKMqttListener
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.AKMedia
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.helper.AKTimeHelper
import com.zenmerel.rn.core.updatekit.AKRnUpdate
import com.zenmerel.statistics.event.EventTraceHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object ArgusPreLoadManager : IAKMqttListener {

    private const val TAG = "ArgusPreLoadManager"

    /**
     * Starts true and is set false on the first MQTT connection, so reconnects do not repeat the
     * preload.
     */
    var isFirstConnect = AtomicBoolean(true)

    /**
     * Stays true from the start of a pre-connect until stopP2pPreConnect resets it.
     */
    var isP2pPreConnect = AtomicBoolean(false)

    override fun onMqttConnected() {
        AKLogUtil.akLogI(TAG, "onMqttConnected isFirstConnect = ${isFirstConnect.get()}")
        if (isFirstConnect.get()) {
            isFirstConnect.set(false)
            performPreLoad()
        }
    }

    override fun onMqttMessage(topic: String?, message: String?) {

    }

    override fun onMqttException(exception: AKException?) {

    }

    private fun performPreLoad() {
        // Set before the coroutine launches, so a startP2pPreConnect call during the preload
        // returns early.
        isP2pPreConnect.set(true)
        AKGlobalCoroutine.runOn {
            // 获取当前的 homeId
            val homeId = getHomeId()

            if (TextUtils.isEmpty(homeId)) {
                AKLogUtil.akLogE(TAG, "performPreLoad homeId is null or empty homeId = $homeId")
                return@runOn
            }

            // P2P 预连接
            performP2pPreConnect(homeId)

            AKRnUpdate.preloadHomeRNPanel(homeId)
        }
    }

    /**
     * Returns "" when nothing is stored and the home list is null or empty; callers treat that as
     * missing.
     */
    private suspend fun getHomeId(): String? {
        // 从 DataStore 读取 homeId（从 flow 获取）
        var homeId: String? = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
            .data
            .map { prefs ->
                prefs[PreferencesKeys.stringKey("home_id")] ?: ""
            }.first()

        AKLogUtil.akLogI(TAG, "performPreLoad homeId = $homeId")

        if (!TextUtils.isEmpty(homeId)) {
            return homeId
        }

        // 获取家庭列表
        val list = AKHomeManagerApi.getHomeList()

        if (list.isNullOrEmpty()) {
            return homeId
        }

        // 获取第一个 homeId
        homeId = list[0]?.homeId

        // 保存到 DataStore
        AKDataStoreUtil.saveAsyncData("home_id", homeId)

        return homeId
    }

    private suspend fun performP2pPreConnect(homeId: String?) {
        try {
            val preConnectIds = ArrayList<String>()
            // P2P 预连接（连接前3个在线设备）
            val deviceList = AKThingManagerApi.getHomeAllDeviceList(homeId)
            // Keeps list order. For example, five devices with two online give two ids, and ten
            // online give the first three.
            val deviceListOnline = deviceList.filter { deviceInfo ->
                deviceInfo?.isOnline ?: false
            }.take(3)

            deviceListOnline.forEach { device ->
                device?.iotId?.let { iotId ->
                    preConnectIds.add(iotId)

                    // 预连接设备
                    AKMedia.preConnect(iotId)

                    // 延迟50ms
                    delay(50)
                }
            }

            EventTraceHelper.trace("AKP2pCreatePreConnect", preConnectIds.toString())

            // Only the first pre-connected id is timed.
            if (preConnectIds.isNotEmpty()) {
                preConnectIds[0]?.let {
                    AKTimeHelper.startP2pPreConnectTiming(it, System.currentTimeMillis())
                }
            }
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "performP2pPreConnect error:${AKHttpExceptionHelper.akTransformException(e)}")
        }
    }

    fun init() {
        AKMqtt.registerChannelListener(this)
    }

    /**
     * Shares the object's lock with stopP2pPreConnect. Nothing starts unless the flag is clear and
     * MQTT is connected.
     */
    @Synchronized
    fun startP2pPreConnect() {
        AKLogUtil.akLogI(TAG, "startP2pPreConnect #${isP2pPreConnect.get()}")

        if (isP2pPreConnect.get()) {
            return
        }

        if (!AKMqtt.isConnected()) {
            return
        }

        isP2pPreConnect.set(true)
        AKGlobalCoroutine.runOn {
            val homeId = getHomeId()
            if (TextUtils.isEmpty(homeId)) {
                AKLogUtil.akLogE(TAG, "startP2pPreConnect homeId is null or empty homeId = $homeId")
                return@runOn
            }

            performP2pPreConnect(homeId)
        }
    }

    @Synchronized
    fun stopP2pPreConnect() {
        AKLogUtil.akLogI(TAG, "stopP2pPreConnect #${isP2pPreConnect.get()}")
        AKP2pClient.release()
        // Cleared after release, so a later startP2pPreConnect can run again.
        isP2pPreConnect.set(false)
    }
}
