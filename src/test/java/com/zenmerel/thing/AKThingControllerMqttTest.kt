/*
 * Checks the thing controller and observer manager against a fresh logged-in cloud, an attached
 * device and the local MQTT broker, plus one check that runs only on the main looper's clock. The
 * first test sets a property over HTTP and expects the device's report to reach an observer, then
 * reads the property back over MQTT through a sync-get listener and over HTTP. Every SDK answer is
 * waited for by running the main looper, through Wait.ok or ThingTestEnv.waitFor. The second test
 * needs no broker: it builds and destroys another device's observer while a read is unanswered,
 * then moves the clock 31 seconds at a time to count timeouts.
 */
package com.zenmerel.thing

import android.app.Application
import android.os.Looper
import android.util.ArrayMap
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.sdk.IAKThingController
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.thing.controller.AKThingController
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.manager.AKThingObserverManager
import com.zenmerel.thing.manager.listener.IAKThingObserverListener
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKThingControllerMqttTest {

    @Test
    fun setPropertyOverHttpArrivesAsMqttReport() {
        val cloud = ThingTestEnv.login()
        val device = ThingTestEnv.device(cloud)
        try {
            // ok() runs the main looper until the callback answers, fails the test on an error and
            // returns the list; the first device's iotId is used throughout, and an empty list or
            // a null id ends the test here.
            val iotId = Wait<List<AKDeviceInfo>>().also { AKThingManager.getDeviceList(it) }.ok()!![0].iotId!!
            // A thread-safe list, so messages the observer adds are seen by the polling loop
            // whatever thread calls onProperty.
            val reports = CopyOnWriteArrayList<String>()
            // Only onProperty records anything; the observer is in place before the property is
            // set, so its report has somewhere to go.
            AKThingObserverManager.buildObserver(iotId, object : IAKThingObserverListener {
                override fun onProperty(message: String) { reports.add(message) }
                override fun onEvent(message: String) {}
                override fun onAction(message: String) {}
                override fun onInfo(message: String) {}
            })
            // as AKAuth does after a login
            AKMqtt.initMqttClient()
            // Polls for up to 15 seconds, running the main looper every 5 ms, and fails with
            // "timed out waiting for mqtt connected".
            ThingTestEnv.waitFor("mqtt connected") { AKMqtt.isConnected() }
            Thread.sleep(300) // subscriptions on the broker

            // ok() here only proves the HTTP call succeeded; its string is dropped, and the change
            // is checked through the MQTT report below.
            Wait<String>().also {
                AKThingController.setThingProperty(iotId, 10003, ArrayMap<String, Any?>().apply { put("value", true) },
                    IAKThingController.Method.SYNC, it)
            }.ok()
            ThingTestEnv.waitFor("property report") { reports.isNotEmpty() }
            // The first report must carry the same iotId, thingid 10003 and the value true that
            // was sent under the key "value".
            val report = JSONObject(reports[0])
            assertEquals(iotId, report.getString("iotId"))
            assertEquals(10003, report.getInt("thingid"))
            assertTrue(report.getJSONObject("value").getBoolean("value"))

            // a read over MQTT, as the RN device module does it: the device answers on get_response
            var read: String? = null
            // The payload is the thing id as text; the send result is ignored, so success shows
            // only as read becoming non-null.
            AKMqtt.sendMessage("imilab/$iotId/thing/property/get", "10003") {}
            AKThingObserverManager.registerSyncGetPropertyListener(iotId, "10003",
                object : AKThingObserverManager.IThingPropertyListener<String> {
                    override fun onSuccess(result: String?) { read = result }
                    override fun onTimeout() {}
                })
            // read is written by the listener's onSuccess and onTimeout does nothing, so a missing
            // answer shows as this 15 second wait failing.
            ThingTestEnv.waitFor("get_response") { read != null }
            assertTrue(read!!, JSONObject(read!!).getJSONObject("value").getBoolean("value"))

            // The HTTP read passes if the returned text mentions 10003 anywhere; that text is also
            // the assertion's failure message.
            val props = Wait<String>().also {
                AKThingController.getThingProperties(iotId, IAKThingController.Method.SYNC, it)
            }.ok()!!
            assertTrue(props, props.contains("10003"))
        } finally {
            // Runs even when an assertion fails, so neither the MQTT client nor the device stays
            // connected after this test.
            AKMqtt.disconnect()
            device.detach()
        }
    }

    @Test
    fun unansweredReadTimesOutOnceAfterAnotherDevicesObserverGoes() {
        // Only the SDK is started, with no login, broker or device, so nothing can answer the read
        // on silent-device and it can end only by timing out.
        SdkTestEnv.start()
        // a read over MQTT that the device never answers, while another device's page closes
        var timeouts = 0
        AKThingObserverManager.registerSyncGetPropertyListener("silent-device", "10003",
            object : AKThingObserverManager.IThingPropertyListener<String> {
                override fun onSuccess(result: String?) {}
                override fun onTimeout() { timeouts++ }
            })
        val other = object : IAKThingObserverListener {
            override fun onProperty(message: String) {}
            override fun onEvent(message: String) {}
            override fun onAction(message: String) {}
            override fun onInfo(message: String) {}
        }
        // The same listener object is built and then destroyed for other-device, as when that
        // device's page closes.
        AKThingObserverManager.buildObserver("other-device", other)
        AKThingObserverManager.destroyObserver("other-device", other)
        // Advances the main looper's clock by 31 seconds, running every task that falls due, so
        // the read's timer fires within it; the count must then be exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(1, timeouts)

        // a later read that times out does not time the first one out again
        AKThingObserverManager.registerSyncGetPropertyListener("other-device", "10003",
            object : AKThingObserverManager.IThingPropertyListener<String> {
                override fun onSuccess(result: String?) {}
                override fun onTimeout() {}
            })
        // A second unanswered read, on other-device, times out in the next 31 seconds; timeouts
        // staying at 1 shows the first listener's onTimeout is not called again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(1, timeouts)
    }
}
