/*
 * Runs access-point pairing through AKThingActivator against ApDeviceStandIn listening on
 * loopback, with ap_device_host set to 127.0.0.1. Each test calls init with an AKApActivatorConfig
 * and a listener that records the outcome, then startActive(). The activator asks
 * ConnectivityManager for the camera's network, and the test completes that request by calling
 * onAvailable on every registered callback. The test then waits for success or failure and checks
 * the messages the camera received, in order. stopActive() runs in finally, so a later test never
 * inherits a running activation.
 */
package com.zenmerel.thing

import android.app.Application
import android.net.ConnectivityManager
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.AKWifiInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.thing.activator.AKThingActivator
import com.zenmerel.thing.activator.link.callback.AKThingActivatorListener
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import com.zenmerel.thing.activator.model.AKThingActivatorException
import com.zenmerel.thing.activator.model.AKThingActiveState
import android.os.Looper
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import stubs.device.ApDeviceStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKThingActivatorApTest {

    @Test
    fun apPairingHandsWifiToTheCameraAndBindsIt() {
        val cloud = ThingTestEnv.login()
        // the camera's access-point address, pointed at loopback
        AKDataStoreUtil.saveData("ap_device_host", "127.0.0.1")
        val camera = ApDeviceStandIn.start(cloud, "AABBCCDDEEFF", cloud.cameraProductId(), "1234",
            "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
        var success: AKDeviceInfo? = null
        var failure: AKThingActivatorException? = null
        try {
            AKThingActivator.init(
                AKApActivatorConfig(
                    0,
                    wifiInfo = AKWifiInfo("HomeWifi", "11:22:33:44:55:66", "secret-pw"),
                    deviceInfo = AKDeviceInfo().apply {
                        productId = cloud.cameraProductId()
                        mac = "AABBCCDDEEFF"
                    }
                ),
                object : AKThingActivatorListener {
                    override fun onSetUpWifi() {}
                    override fun onInputPinCode() {}
                    override fun onActivatorSuccess(deviceInfo: AKDeviceInfo?) { success = deviceInfo }
                    override fun onFailed(e: AKThingActivatorException?) { failure = e }
                    override fun onActivatorState(state: AKThingActiveState) {}
                })
            AKThingActivator.startActive()

            // the phone joins the camera's access point
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            // Waiting on failure as well lets an early failure end this wait at once instead of
            // timing out; the assertNull below then reports it.
            ThingTestEnv.waitFor("wifi request") { shadowOf(cm).networkCallbacks.isNotEmpty() || failure != null }
            // toList copies the callbacks first, so a callback that unregisters itself inside
            // onAvailable does not change the collection being iterated.
            shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }

            ThingTestEnv.waitFor("pairing", 60) { success != null || failure != null }
            // The failure goes into the message, so a failed pairing shows its cause.
            assertNull("failed: $failure", failure)
            // The camera must receive bind mode, then key exchange, then the Wi-Fi settings, each
            // exactly once.
            assertEquals(listOf("set_bind_mode_req", "exchange_key_req", "set_wifi_req"), camera.received.toList())
            assertEquals("HomeWifi", camera.wifiSsid)
            // The device reported as paired must be the one whose iotId the camera holds.
            assertEquals(camera.iotId, success?.iotId)
        } finally {
            AKThingActivator.stopActive()
            camera.stop()
        }
    }

    @Test
    fun wrongPinAsksTheUserAndTheEnteredPinPairs() {
        val cloud = ThingTestEnv.login()
        AKDataStoreUtil.saveData("ap_device_host", "127.0.0.1")
        // The camera expects 4321 while the config's oob is 1111, so the first key exchange cannot
        // succeed and the activator has to ask for the pin.
        val camera = ApDeviceStandIn.start(cloud, "AABBCCDDEE01", cloud.cameraProductId(), "4321",
            "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
        var success: AKDeviceInfo? = null
        var failure: AKThingActivatorException? = null
        var askedForPin = false
        try {
            AKThingActivator.init(
                AKApActivatorConfig(
                    0,
                    wifiInfo = AKWifiInfo("HomeWifi", "11:22:33:44:55:66", "secret-pw"),
                    oob = "1111",
                    deviceInfo = AKDeviceInfo().apply {
                        productId = cloud.cameraProductId()
                        mac = "AABBCCDDEE01"
                    }
                ),
                object : AKThingActivatorListener {
                    override fun onSetUpWifi() {}
                    // The flag is set before setPinCode is called from inside the callback, so
                    // askedForPin is already true whenever a retry with the entered pin runs.
                    override fun onInputPinCode() {
                        askedForPin = true
                        // the user types the pin printed on the camera
                        AKThingActivator.setPinCode("4321")
                    }
                    override fun onActivatorSuccess(deviceInfo: AKDeviceInfo?) { success = deviceInfo }
                    override fun onFailed(e: AKThingActivatorException?) { failure = e }
                    override fun onActivatorState(state: AKThingActiveState) {}
                })
            AKThingActivator.startActive()
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            ThingTestEnv.waitFor("wifi request") { shadowOf(cm).networkCallbacks.isNotEmpty() || failure != null }
            shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(8)) }

            ThingTestEnv.waitFor("pairing", 60) { success != null || failure != null }
            assertNull("failed: $failure", failure)
            assertEquals(true, askedForPin)
            // Once the pin is entered, the handshake starts over from set_bind_mode_req, so bind
            // mode and key exchange each appear twice before the single set_wifi_req.
            assertEquals(listOf("set_bind_mode_req", "exchange_key_req", "set_bind_mode_req", "exchange_key_req", "set_wifi_req"),
                camera.received.toList())
            assertEquals(camera.iotId, success?.iotId)
        } finally {
            AKThingActivator.stopActive()
            camera.stop()
        }
    }

    @Test
    fun cameraUnreachableFailsOnceAndStopsDialling() {
        val cloud = ThingTestEnv.login()
        // the camera's address answers nothing: every socket connection is refused
        ApDeviceStandIn.holdDevicePort()
        AKDataStoreUtil.saveData("ap_device_host", "127.0.0.1")
        var failure: AKThingActivatorException? = null
        var listening: ServerSocket? = null
        try {
            AKThingActivator.init(
                AKApActivatorConfig(
                    0,
                    wifiInfo = AKWifiInfo("HomeWifi", "11:22:33:44:55:66", "secret-pw"),
                    deviceInfo = AKDeviceInfo().apply {
                        productId = cloud.cameraProductId()
                        mac = "AABBCCDDEE02"
                    }
                ),
                object : AKThingActivatorListener {
                    override fun onSetUpWifi() {}
                    override fun onInputPinCode() {}
                    override fun onActivatorSuccess(deviceInfo: AKDeviceInfo?) {}
                    override fun onFailed(e: AKThingActivatorException?) { failure = e }
                    override fun onActivatorState(state: AKThingActiveState) {}
                })
            AKThingActivator.startActive()
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            ThingTestEnv.waitFor("wifi request") { shadowOf(cm).networkCallbacks.isNotEmpty() || failure != null }
            shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(9)) }

            // Only a failure ends this wait, because this listener records no success.
            ThingTestEnv.waitFor("failure", 60) { failure != null }
            assertEquals(2, failure?.subCode)

            // the camera comes up after the failure: the ended activation must not dial it again
            val server = ServerSocket().apply {
                reuseAddress = true
                bind(InetSocketAddress("127.0.0.1", ApDeviceStandIn.PORT))
            }
            listening = server
            var dialled = false
            // Accepts a single connection; when close() in finally shuts the server, accept throws
            // and the empty catch lets the thread end.
            Thread {
                try {
                    server.accept().close()
                    dialled = true
                } catch (e: Exception) {
                }
            }.start()
            // For up to 5 seconds, each turn advances 5 ms of main-looper time and sleeps 5 ms, so
            // a redial scheduled on the main looper or on a background thread gets the chance to
            // run.
            val end = System.currentTimeMillis() + 5000
            while (!dialled && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
                Thread.sleep(5)
            }
            assertFalse("the failed activation dialled the camera again", dialled)
        } finally {
            AKThingActivator.stopActive()
            listening?.close()
        }
    }
}
