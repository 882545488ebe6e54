/*
 * Checks that a device going offline on the broker reaches an observer added through
 * AkMqttSubscriberManager as an info message. The observer is added and the device's iotId
 * subscribed before the MQTT client starts; the test then waits for the connection and the
 * subscriptions, takes the device offline and waits for onInfo. The finally block removes the
 * observer, disconnects and detaches the device whatever the outcome.
 */
package com.zenmerel.thing

import android.app.Application
import com.zalnolio.base.app.AkMqttSubscriberManager
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.manager.listener.IAKThingObserverListener
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AkMqttSubscriberManagerTest {

    @Test
    fun deviceGoingOfflineReachesTheAppsObservers() {
        val cloud = ThingTestEnv.login()
        val device = ThingTestEnv.device(cloud)
        // A thread-safe list, so messages added in onInfo are seen by the polling loop whatever
        // thread delivers them.
        val infos = CopyOnWriteArrayList<String>()
        val observer = object : IAKThingObserverListener {
            override fun onProperty(message: String) {}
            override fun onEvent(message: String) {}
            override fun onAction(message: String) {}
            override fun onInfo(message: String) { infos.add(message) }
        }
        val iotId = Wait<List<AKDeviceInfo>>().also { AKThingManager.getDeviceList(it) }.ok()!![0].iotId!!
        try {
            AkMqttSubscriberManager.addAKThingObserverListener(observer)
            AkMqttSubscriberManager.addDeviceSubscriber(iotId)
            AKMqtt.initMqttClient()
            ThingTestEnv.waitFor("mqtt connected") { AKMqtt.isConnected() }
            Thread.sleep(300) // subscriptions on the broker

            // Only this call changes the device; the expected message has this iotId, thingid 4
            // and value.online false.
            device.setOnline(iotId, false)
            ThingTestEnv.waitFor("device event") { infos.isNotEmpty() }
            val info = JSONObject(infos[0])
            assertEquals(iotId, info.getString("iotId"))
            assertEquals(4, info.getInt("thingid"))
            assertFalse(info.getJSONObject("value").getBoolean("online"))
        } finally {
            AkMqttSubscriberManager.removeAKThingObserverListener(observer)
            AKMqtt.disconnect()
            device.detach()
        }
    }
}
