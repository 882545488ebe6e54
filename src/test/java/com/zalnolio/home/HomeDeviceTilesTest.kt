package com.zalnolio.home

import android.app.Application
import android.view.View
import android.widget.TextView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.home.presentation.page.home.HomeFragment
import com.zalnolio.home.presentation.page.roomdevice.AllDeviceFragment
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.rn.core.plugin.ReactNativeBaseActivity
import com.zenmerel.rn.core.plugin.ReactNativePluginActivity
import com.zenmerel.rn.core.updatekit.bean.RNBundle
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.thing.ThingTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer
import stubs.device.DeviceStandIn

/** The all-devices tab's camera tiles: they follow the camera's MQTT events and open its RN panel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeDeviceTilesTest {

    @Before fun koin() { startKoin { modules(featureHomeModules) } }
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    /** The named device's tile on the all-devices tab (the grid laid out tall enough for every tile). */
    private fun tile(home: HomeFragment, name: String): View? {
        val list = home.childFragmentManager.fragments.filterIsInstance<AllDeviceFragment>().singleOrNull()?.b?.rvDevice ?: return null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.texts().contains(name) }
    }

    /** A new online camera [name] on the home, the home page connected to the broker, [change] sent until its tile shows [text]. */
    private fun cameraTileFollows(name: String, change: (DeviceStandIn, String) -> Unit, text: Int) {
        val cloud = SdkTestEnv.start()
        val camera = ThingTestEnv.device(cloud) // the app's mqtt_service points at the broker before login
        val iotId = cloud.addDevice(CloudServer.SEED_PHONE, name, true)
        try {
            loginSeedUser()
            val home = openHome()
            fun state() = tile(home, name)?.findViewById<TextView>(R.id.state_text)
            ThingTestEnv.waitFor("online tile") { state()?.visibility == View.GONE }
            ThingTestEnv.waitFor("mqtt connected") { AKMqtt.isConnected() }

            var tries = 0
            ThingTestEnv.waitFor("tile state") {
                if (tries++ % 50 == 0) change(camera, iotId) // sent again (~0.5 s) until the tile's subscription is on the broker
                state()?.visibility == View.VISIBLE && state()?.text.toString() == GlobalApp.getString(text)
            }
        } finally {
            AKMqtt.disconnect()
            camera.detach()
        }
    }

    @Test
    fun cameraGoingOfflineOverMqttTurnsItsTileOffline() =
        cameraTileFollows("Garage Camera", { camera, iotId -> camera.setOnline(iotId, false) }, com.zalnolio.str.R.string.imi_device_offline)

    /** The camera's switch (property 10001) reported off: the tile reloads and shows it asleep. */
    @Test
    fun cameraSwitchedOffOverMqttShowsItsTilePoweredOff() = cameraTileFollows("Porch Camera", { camera, iotId ->
        SdkTestEnv.cloud.reportProperty(iotId, 10001, "{\"value\":false}") // the cloud keeps the camera's report
        camera.reportProperty(iotId, 10001, "{\"value\":false}")
    }, com.zalnolio.str.R.string.imi_power_off)

    @Test
    fun tappingATileOpensTheDevicesPanel() {
        loginSeedUser()
        val app = RuntimeEnvironment.getApplication()
        // an installed app always has its native library folder (SoLoader reads it); Robolectric leaves it unset
        app.applicationInfo.nativeLibraryDir = app.getDir("lib", 0).path
        val home = openHome()
        ThingTestEnv.waitFor("device tile") { tile(home, "Front Door Camera") != null }

        tile(home, "Front Door Camera")!!.findViewById<View>(R.id.item).performClick()
        val panel = shadowOf(app).nextStartedActivity
        assertEquals(ReactNativePluginActivity::class.java.name, panel.component!!.className)
        assertEquals("Front Door Camera", panel.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!.deviceInfo.name)
        assertEquals("LAUNCHER", panel.getStringExtra(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG))
    }
}
