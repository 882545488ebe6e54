package com.zenmerel.rn

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.independent.helper.IndependentHelper
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.rn.core.plugin.ReactNativeBaseActivity
import com.zenmerel.rn.core.plugin.ReactNativePluginActivity
import com.zenmerel.rn.core.plugin.ReactNativePluginActivity1
import com.zenmerel.rn.core.updatekit.bean.RNBundle
import com.zenmerel.sdk.SdkTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Opening a device's panel from the app (IndependentHelper -> AKRn): RnRuntimeManager picks the plugin slot and
 * starts its activity with the device's bundle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RnDevicePanelTest {

    @Before
    fun freshRuntimeManager() {
        RnRuntimeManager.instance = null
    }

    private fun device(id: String) = AKDeviceInfo().apply {
        deviceId = id
        iotId = id
        productId = "p-$id"
    }

    @Test
    fun eachOpenPanelGetsItsOwnSlotActivity() {
        SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        // an installed app always has its native library folder (SoLoader reads it); Robolectric leaves it unset
        app.applicationInfo.nativeLibraryDir = app.getDir("lib", 0).path

        // the home list caches the user's devices; a tap on a camera opens its panel (start page "LAUNCHER", as the home list does)
        DeviceManagerHelper.addAllDeviceList(listOf(device("d1"), device("d2")))
        IndependentHelper.startDevicePage(app, device("d1"), "LAUNCHER", Bundle())
        val first: Intent = shadowOf(app).nextStartedActivity
        assertEquals(ReactNativePluginActivity::class.java.name, first.component!!.className)
        val bundle = first.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!
        assertEquals("d1", bundle.deviceInfo.deviceId)
        assertEquals("argusPlugin", bundle.bundleTagName)
        assertEquals("LAUNCHER", first.getStringExtra(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG))
        assertEquals("ClickMode", first.getStringExtra(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG))
        assertEquals("{}", first.getStringExtra(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA))

        // the first page is up (its activity created), so a second device's panel takes the next slot
        Robolectric.buildActivity(ReactNativePluginActivity::class.java, first).create()
        IndependentHelper.startDevicePage(app, device("d2"), "LAUNCHER", Bundle())
        val second: Intent = shadowOf(app).nextStartedActivity
        assertEquals(ReactNativePluginActivity1::class.java.name, second.component!!.className)
        assertEquals("d2", second.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!.deviceInfo.deviceId)
    }

    @Test
    fun rotatedPanelKeepsItsRuntime() {
        SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.getDir("lib", 0).path
        DeviceManagerHelper.addAllDeviceList(listOf(device("d1")))
        IndependentHelper.startDevicePage(app, device("d1"), "LAUNCHER", Bundle())
        val intent: Intent = shadowOf(app).nextStartedActivity
        val bundle = intent.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!

        // the user turns the phone: the page is destroyed and created again at once
        val page = Robolectric.buildActivity(ReactNativePluginActivity::class.java, intent).create()
        page.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // the recreated page still finds its device's React host
        assertNotNull(RnRuntimeManager.getInstance().findReactNativeHost(page.get(), bundle))
    }

    @Test
    fun panelBehindAnotherScreenKeepsItsRuntimeWhileTwoMorePanelsOpen() {
        SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.getDir("lib", 0).path
        DeviceManagerHelper.addAllDeviceList(listOf(device("d1"), device("d2"), device("d3")))
        IndependentHelper.startDevicePage(app, device("d1"), "LAUNCHER", Bundle())
        val intent: Intent = shadowOf(app).nextStartedActivity
        val bundle = intent.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!

        // the first panel is up, then another screen covers it
        val page = Robolectric.buildActivity(ReactNativePluginActivity::class.java, intent).create().start().resume().pause()

        // two more cameras' panels are opened
        IndependentHelper.startDevicePage(app, device("d2"), "LAUNCHER", Bundle())
        val second: Intent = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(Class.forName(second.component!!.className).asSubclass(Activity::class.java), second).create()
        IndependentHelper.startDevicePage(app, device("d3"), "LAUNCHER", Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // the user comes back to the first panel, which still finds its device's React host
        page.resume()
        assertNotNull(RnRuntimeManager.getInstance().findReactNativeHost(page.get(), bundle))
    }
}
