package com.zenmerel.link

import android.app.Application
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.thing.ThingTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.broker.MqttBroker

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKMqttTlsTest {

    @Test
    fun connectsToTheStoredTlsBrokerTrustingTheBundledCa() {
        ThingTestEnv.login()
        val broker = MqttBroker.startTls(0)
        try {
            // the developer-options setting that overrides the broker
            AKDataStoreUtil.saveData("mqtt_service", broker.url())
            AKMqtt.initMqttClient()
            ThingTestEnv.waitFor("tls connect") { AKMqtt.isConnected() }
            assertEquals(broker.url(), AKMqtt.broker)
        } finally {
            AKMqtt.disconnect()
            broker.stop()
        }
        // the broker (its log is complete once it stopped) was given the client name made from
        // the signed-in user as user name
        val identityId = AKTokenManager.getTokenInfo()!!.identityId!!
        assertTrue(broker.log(), broker.log().contains("u'android_$identityId|secureMode=2'"))
    }
}
