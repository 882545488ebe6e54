/*
 * Two paths into the P2P client's data listeners are exercised: a heartbeat command framed as
 * bytes and fed to a channel observer, and an MQTT reply on a registered device topic that is
 * filtered by client id. Both tests set the global context and AKMqtt's client id first, because
 * the command carries that id and the filter compares against it. Each listener is unregistered in
 * finally, so the shared listener list is left without it even when delivery throws. Received
 * stores each delivery's iot id and bytes for the checks.
 */
package com.zenmerel.p2p

import android.app.Application
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKP2pHelper
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import com.zenmerel.p2p.model.AKP2pDataChannelState
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A KCP command framed by AKP2pHelper crosses the data channel: the client's channel observer
 * reads the command type and hands the payload to the data listeners.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P2pCommandFramingTest {

    private class Received : IP2pDataChannelListener {
        val frames = mutableListOf<Pair<String, ByteArray?>>()
        override fun onStateChange(state: AKP2pDataChannelState) {}
        override fun onDataReceived(iotId: String, data: ByteArray?, isBinary: Boolean) {
            frames.add(iotId to data)
        }
        override fun onDataSentBufferedAmountChange(bufferedAmount: Long) {}
    }

    @Test
    fun heartbeatCommandIsFramedAndDeliveredToListeners() {
        AKGlobalApp.context = RuntimeEnvironment.getApplication()
        AKMqtt.mAKClientId = "app-client-1"
        val heart = AKP2pHelper.generateKcpP2pHeartCmd()
        val json = JSONObject(heart)
        assertEquals(205, json.getInt("thingid"))
        assertEquals("app-client-1", json.getJSONObject("value").getString("cli_id"))

        val frame = AKP2pHelper.generateP2pKcpData(heart)
        // Copies through a duplicate so frame's own position stays at its start and the same
        // buffer can still be handed to the observer below.
        val bytes = ByteArray(frame.remaining()).also { frame.duplicate().get(it) }
        // 4-byte big-endian command type 3 (live data), then the command text
        assertArrayEquals(byteArrayOf(0, 0, 0, 3), bytes.copyOfRange(0, 4))
        assertEquals(heart, String(bytes, 4, bytes.size - 4, Charsets.UTF_8))

        val listener = Received()
        AKP2pClient.registerP2pDataChannelListener(listener)
        try {
            // The listener gets the frame bytes unchanged, header included, tagged with the
            // observer's iot id.
            AKP2pClient.ChannelDataObserver("iot-1").OnDataReceived(frame, true)
        } finally {
            AKP2pClient.unRegisterP2pDataChannelListener(listener)
        }

        assertEquals(1, listener.frames.size)
        assertEquals("iot-1", listener.frames[0].first)
        assertArrayEquals(bytes, listener.frames[0].second)
    }

    @Test
    fun replyOnTheDeviceP2pTopicReachesListenersOnlyForThisClient() {
        AKGlobalApp.context = RuntimeEnvironment.getApplication()
        AKMqtt.mAKClientId = "app-client-2"
        val topic = "imilab/iot-2/thing/action/execute_response"
        AKP2pConnectHelper.addP2pTopicList(topic)
        val listener = Received()
        AKP2pClient.registerP2pDataChannelListener(listener)
        try {
            // a resolution reply (thingid 206) for another app instance is dropped
            AKP2pClient.onMqttMessage(topic, reply(206, "other-client", 11))
            assertEquals(0, listener.frames.size)

            AKP2pClient.onMqttMessage(topic, reply(206, "app-client-2", 12))
        } finally {
            AKP2pClient.unRegisterP2pDataChannelListener(listener)
        }
        assertEquals(1, listener.frames.size)
        val data = listener.frames[0].second!!
        assertEquals("iot-2", listener.frames[0].first)
        // The accepted MQTT reply reaches the listener framed like a data-channel command: type 3
        // header, then the reply JSON.
        assertArrayEquals(byteArrayOf(0, 0, 0, 3), data.copyOfRange(0, 4))
        assertEquals(1, JSONObject(String(data, 4, data.size - 4, Charsets.UTF_8)).getInt("video_res"))
    }

    /**
     * Builds a device reply shaped like the heartbeat, with thingid at the top and the client id
     * and message fields under value; video_res 1 is the field checked after delivery.
     */
    private fun reply(thingId: Int, clientId: String, msgId: Int): String =
        JSONObject().put("thingid", thingId).put(
            "value", JSONObject().put("cli_id", clientId).put("msg_id", msgId).put("code", 0).put("video_res", 1)
        ).toString()
}
