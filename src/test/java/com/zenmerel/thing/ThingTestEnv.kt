package com.zenmerel.thing

import android.os.Looper
import java.time.Duration
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.sdk.SdkTestEnv
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.broker.MqttBroker
import stubs.cloud.CloudServer
import stubs.device.DeviceStandIn

/**
 * The SDK started against the cloud stand-in with the seed account signed in (its session stored
 * under argus_userinfo as a login leaves it), plus the MQTT broker and the device stand-in.
 */
object ThingTestEnv {

    val broker: MqttBroker by lazy {
        MqttBroker.start(0).also { b -> Runtime.getRuntime().addShutdownHook(Thread { b.stop() }) }
    }

    /**
     * Signs the account in on the given cloud stand-in, or on a fresh one (these tests change
     * homes, devices and firmware, so they keep out of the JVM's shared stand-in).
     */
    fun login(account: String = CloudServer.SEED_PHONE, on: CloudServer? = null): CloudServer {
        SdkTestEnv.start() // the SDK starts once per process
        val cloud = on ?: CloudServer.start(0)
        val json = cloud.loginJson(account)
        AKDataStoreUtil.saveData("custom_service", cloud.baseUrl())
        AKDataStoreUtil.saveData("argus_userinfo", json)
        AKHttp.onInit(RuntimeEnvironment.getApplication(), SdkTestEnv.config)
        AKTokenManager.setTokenInfo(AKJsonUtils.fromJson(json, AKUserInfo::class.java))
        return cloud
    }

    /** The broker is pointed at through the app's own setting mqtt_service. */
    fun device(cloud: CloudServer): DeviceStandIn {
        AKDataStoreUtil.saveData("mqtt_service", broker.url())
        return DeviceStandIn.attach(cloud, broker.url())
    }

    /**
     * Runs the main looper until the condition holds (the SDK answers on the main thread); its
     * clock moves on with real time, so the SDK's main-thread timers tick.
     */
    fun waitFor(what: String, seconds: Int = 15, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
        assertTrue("timed out waiting for $what", cond())
    }
}

/** A callback a test waits on. */
class Wait<T> : IAKCallback<T> {
    @Volatile var value: T? = null
    @Volatile var error: AKException? = null
    @Volatile var done = false

    override fun onSuccess(result: T?) {
        value = result
        done = true
    }

    override fun onFailed(e: AKException?) {
        error = e
        done = true
    }

    fun ok(): T? {
        ThingTestEnv.waitFor("answer") { done }
        assertTrue("failed: $error", error == null)
        return value
    }

    fun failed(): AKException {
        ThingTestEnv.waitFor("answer") { done }
        assertTrue("expected a failure, got $value", error != null)
        return error!!
    }
}
