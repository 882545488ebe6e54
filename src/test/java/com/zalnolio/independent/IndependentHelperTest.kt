package com.zalnolio.independent

import android.app.Application
import android.content.Intent
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.independent.helper.IndependentHelper
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.rn.core.plugin.ReactNativeBaseActivity
import com.zenmerel.rn.core.updatekit.bean.RNBundle
import com.zenmerel.thing.ThingTestEnv
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The helpers home, mine and the main activity call: a device's RN panel opened for a tap and for a
 * push click, with the device the home list cached (DeviceManagerHelper / cache_all_device_list).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IndependentHelperTest {

    private fun device(id: String, name: String) = AKDeviceInfo().apply { iotId = id; deviceId = id; productId = "p-$id"; customName = name }

    private fun started(): Intent {
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = null
        ThingTestEnv.waitFor("panel started") { if (next == null) next = shadowOf(app).nextStartedActivity; next != null }
        assertTrue(next!!.component!!.className.startsWith("com.zenmerel.rn.core.plugin.ReactNativePluginActivity"))
        return next!!
    }

    @Test
    fun devicePageAndPushClickOpenTheCachedDevicesPanel() {
        ThingTestEnv.login()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.getDir("lib", 0).path
        val hall = device("iot-hall", "Hall")
        DeviceManagerHelper.addAllDeviceList(listOf(hall, device("iot-yard", "Yard")))

        // a tap hands only the id; the home list's copy is opened on the page asked for
        IndependentHelper.startDevicePage(app, AKDeviceInfo().apply { iotId = "iot-hall" }, "playback", android.os.Bundle())
        val tap = started()
        assertEquals("Hall", tap.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!.deviceInfo.customName)
        assertEquals("playback", tap.getStringExtra(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG))

        // a push click for a device the SDK has not loaded yet opens its message page
        IndependentHelper.dispatchPushClickMsg(app, "{\"iotId\":\"iot-yard\",\"eventType\":1}")
        val push = started()
        assertEquals("iot-yard", push.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!.deviceInfo.iotId)
        assertEquals("MsgTrans", push.getStringExtra(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG))

        // the home's cached list as it stores it
        runBlocking { AKDataStoreUtil.saveAsyncData("cache_all_device_list", listOf(hall)) }
        assertEquals(listOf("Hall"), runBlocking { IndependentHelper.getCacheAllDeviceList() }.map { it.customName })
    }

    @Test
    fun devicePageOpenedWithoutExtrasStillOpensThePageAskedFor() {
        ThingTestEnv.login()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.getDir("lib", 0).path
        DeviceManagerHelper.addAllDeviceList(listOf(device("iot-den", "Den")))

        IndependentHelper.startDevicePage(app, AKDeviceInfo().apply { iotId = "iot-den" }, "playback")
        val tap = started()
        assertEquals("Den", tap.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!.deviceInfo.customName)
        assertEquals("playback", tap.getStringExtra(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG))
    }
}
