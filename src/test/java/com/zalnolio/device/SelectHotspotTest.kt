/*
 * Checks manual AP pairing with config mode 1. After logging the seed user in and starting a
 * camera on this machine, the test hosts ActivatorFragment and waits for a SelectHotspotDialog. It
 * taps the dialog's connect button and expects the system Wi-Fi settings to be launched. It then
 * reports the phone as connected to the camera's hotspot through the shadow WifiManager. Finally
 * it waits for the dialog to close and a PinCodeDialog to appear. The finally block stops the
 * activator and the camera even when a wait times out.
 */
package com.zalnolio.device

import android.app.Application
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.device.presentation.page.activator.ActivatorFragment
import com.zalnolio.device.presentation.page.dialog.PinCodeDialog
import com.zalnolio.device.presentation.page.dialog.SelectHotspotDialog
import com.zalnolio.home.HomeHostActivity
import com.zalnolio.home.StayNavigator
import com.zalnolio.home.featureHomeModules
import com.zenmerel.auth.Await
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.core.iot.model.AKWifiInfo
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.home.manager.AKHomeManager
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.activator.AKThingActivator
import com.zenmerel.thing.activator.model.AKApActivatorConfig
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import stubs.cloud.CloudServer
import stubs.device.ApDeviceStandIn

/** Manual AP pairing (mode 1): the page asks the user to join the camera's hotspot, then pairs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectHotspotTest {

    /**
     * Koin is stopped after each test because startKoin fails while a context is still running.
     */
    @Before fun koin() { startKoin { modules(featureHomeModules + featureDeviceModules) } }
    @After fun noKoin() { stopKoin() }

    @Test
    fun hotspotPromptOpensWifiSettingsAndClosesOnceThePhoneIsOnTheCamerasHotspot() {
        // All setup happens inside the test: start the cloud, log in, initialise GlobalApp, then
        // store the home id and the camera host before the page opens.
        val cloud = SdkTestEnv.start()
        Await<AKUserInfo>().also {
            ArgusSdk.auth!!.passwordLogin("86", 1, CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD, it)
        }.ok()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        AKDataStoreUtil.saveData("home_id", Await<List<AKHomeInfo>>().also { AKHomeManager.getHomeList(it) }.ok()!![0].homeId!!)
        AKDataStoreUtil.saveData("ap_device_host", "127.0.0.1")
        // The MAC must match deviceInfo.mac in the config below; 2468 is the camera's PIN.
        val camera = ApDeviceStandIn.start(cloud, "AABBCCDDEE41", cloud.cameraProductId(), "2468", "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
        try {
            val config = AKApActivatorConfig(1, wifiInfo = AKWifiInfo("HomeWifi", "11:22:33:44:55:66", "secret-pw"),
                deviceInfo = AKDeviceInfo().apply { productId = cloud.cameraProductId(); mac = "AABBCCDDEE41" })
            val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
            val page = ActivatorFragment().apply { arguments = bundleOf("ap_activator_config" to config) }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            // StayNavigator is added before setGraph, which needs a navigator for every
            // destination type in the graph.
            val nav = NavHostController(activity).apply {
                navigatorProvider.addNavigator(StayNavigator())
                setGraph(R.navigation.feature_device_nav_graph)
            }
            Navigation.setViewNavController(page.requireView(), nav)
            // Puts the activator page on the back stack so the pairing flow runs, as in
            // PairingTest.
            nav.navigate(R.id.activatorFragment)

            // The latest SelectHotspotDialog that is still showing, or null; it serves both to
            // wait for the prompt and to wait for its close.
            fun hotspot() = ShadowDialog.getShownDialogs().lastOrNull { it is SelectHotspotDialog && it.isShowing }
            ThingTestEnv.waitFor("hotspot prompt") { hotspot() != null }
            hotspot()!!.findViewById<View>(R.id.tv_connect).performClick()
            // nextStartedActivity returns the intent started by the tap, which must carry the
            // Wi-Fi settings action.
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)

            // the user joins the camera's access point in the settings
            shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also {
                // The test relies on the page recognising this SSID, with network id 9, as the
                // camera's hotspot.
                shadowOf(it).setSSID("aidlk-camera"); shadowOf(it).setNetworkId(9)
            })
            // No button is pressed here; the dialog must close on its own once the connection info
            // changes.
            ThingTestEnv.waitFor("prompt closed") { hotspot() == null }
            // the page goes on with the camera: it asks for the camera's PIN
            ThingTestEnv.waitFor("pin dialog", 30) { ShadowDialog.getShownDialogs().any { it is PinCodeDialog && it.isShowing } }
        } finally {
            // Runs even when a wait times out, so the activator and the camera do not outlive the
            // test.
            AKThingActivator.stopActive()
            camera.stop()
        }
    }
}
