/*
 * Drives the device-adding pages under Robolectric against the cloud started by SdkTestEnv.start.
 * Before each test, login logs the seed user in and saves the first home's id. Each test then
 * hosts one page in a HomeHostActivity, with a NavHostController attached to the page's view. The
 * tests cover the product catalogue, AP pairing up to the success page, placing the new device in
 * a room, the Wi-Fi form's hand-off to the activator page, scan receiver cleanup, the pairing
 * guide, the timeout failure page and PIN entry. The two pairing tests stop the activator and the
 * camera in finally blocks, so a failed wait leaves neither running.
 */
package com.zalnolio.device

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.device.presentation.page.activator.ActivatorFailFragment
import com.zalnolio.device.presentation.page.activator.ActivatorFragment
import com.zalnolio.device.presentation.page.activator.ActivatorSuccessFragment
import com.zalnolio.device.presentation.page.configwifi.ConfigWifiFragment
import com.zalnolio.device.presentation.page.qr.AddDeviceGuideFragment
import android.net.wifi.WifiManager
import org.robolectric.shadows.ShadowWifiInfo
import com.zalnolio.home.HomeHostActivity
import com.zalnolio.home.StayNavigator
import com.zalnolio.home.featureHomeModules
import com.zalnolio.home.presentation.page.addDevice.AddDeviceFragment
import com.zalnolio.home.texts
import com.zenmerel.auth.Await
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.core.iot.model.AKWifiInfo
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.home.manager.AKHomeManager
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.activator.AKThingActivator
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import com.zalnolio.device.presentation.page.dialog.PinCodeDialog
import stubs.cloud.CloudServer
import stubs.device.ApDeviceStandIn

/** Adding a device: the catalogue, AP pairing with the camera stand-in, the success page's room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PairingTest {

    /**
     * Returned by SdkTestEnv.start in login; tests use it to look up the camera product id and to
     * add devices for the seed user.
     */
    private lateinit var cloud: CloudServer
    /**
     * Id of the seed user's first home, also saved under home_id for pages that read it.
     */
    private lateinit var homeId: String

    /**
     * Order matters here. Koin gets the feature modules before any page is opened, and the login
     * completes (ok) before the home list is requested as that user. The home id is saved last, so
     * every page a test opens can find it.
     */
    @Before fun login() {
        startKoin { modules(featureHomeModules + featureDeviceModules) }
        cloud = SdkTestEnv.start()
        Await<AKUserInfo>().also {
            // Await is passed as the login callback, and ok() is read before the setup goes on.
            ArgusSdk.auth!!.passwordLogin("86", 1, CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD, it)
        }.ok()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        // Takes the first home: indexing throws on an empty list, and the !! calls fail the setup
        // when the result or that home's id is null.
        homeId = Await<List<AKHomeInfo>>().also { AKHomeManager.getHomeList(it) }.ok()!![0].homeId!!
        AKDataStoreUtil.saveData("home_id", homeId)
    }

    /**
     * stopKoin is needed because login calls startKoin for every test, and Koin refuses a second
     * start while a context is still running.
     */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    /** The camera in AP mode on the port the app dials (the stand-in waits while another test JVM holds it). */
    private fun camera(mac: String, pin: String): ApDeviceStandIn =
        ApDeviceStandIn.start(cloud, mac, cloud.cameraProductId(), pin, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")

    /**
     * Sets args before the commit, so the page has them when it is created. commitNow makes
     * requireView usable at once. StayNavigator is registered before setGraph, which needs a
     * navigator for each destination type in the graph. Attaching the controller to the page's
     * view lets navigation calls made from that view reach this controller. graph is the
     * navigation resource to load.
     */
    private fun <F : Fragment> open(page: F, args: Bundle, graph: Int): Pair<F, NavHostController> {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        page.arguments = args
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val nav = NavHostController(activity)
        nav.navigatorProvider.addNavigator(StayNavigator())
        nav.setGraph(graph)
        Navigation.setViewNavController(page.requireView(), nav)
        return page to nav
    }

    @Test
    fun addDeviceListsTheCataloguesProducts() {
        // Location permissions come first; the test then waits until the catalogue's product name
        // appears anywhere in the page's text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val (page, _) = open(AddDeviceFragment(), Bundle(), com.zalnolio.home.R.navigation.feature_home_nav_graph)
        ThingTestEnv.waitFor("catalogue") { page.view!!.texts().contains("Smart Camera C1") }
    }

    @Test
    fun activatorPairsTheCameraThenOpensTheSuccessPage() {
        // Saved under ap_device_host so pairing addresses the camera started on this machine.
        AKDataStoreUtil.saveData("ap_device_host", "127.0.0.1")
        // Same MAC as deviceInfo.mac in the config below; the camera's PIN is 1234.
        val camera = camera("AABBCCDDEE31", "1234")
        try {
            // Mode 0, carrying the home network's SSID, BSSID and password; the test later expects
            // the camera to hold that SSID.
            val config = AKApActivatorConfig(0, wifiInfo = AKWifiInfo("HomeWifi", "11:22:33:44:55:66", "secret-pw"),
                deviceInfo = AKDeviceInfo().apply { productId = cloud.cameraProductId(); mac = "AABBCCDDEE31" })
            val (_, nav) = open(ActivatorFragment(), bundleOf("ap_activator_config" to config), R.navigation.feature_device_nav_graph)
            // open only loads the graph; navigating puts the activator page on the back stack, so
            // a later move to the success page shows in currentDestination.
            nav.navigate(R.id.activatorFragment)
            // the phone joins the camera's access point
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            // Waits until the page registers a network callback, then answers every callback with
            // a shadow network, standing for the phone joining the camera's access point.
            ThingTestEnv.waitFor("wifi request") { shadowOf(cm).networkCallbacks.isNotEmpty() }
            // toList copies the registered callbacks before they are invoked.
            shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
            // The longer limit of 60 covers the whole exchange with the camera and the cloud.
            ThingTestEnv.waitFor("success page", 60) { nav.currentDestination?.id == R.id.activatorSuccessFragment }
            assertEquals("HomeWifi", camera.wifiSsid)
        } finally {
            // Runs even when a wait fails, so neither the activator nor the camera carries into
            // later tests.
            AKThingActivator.stopActive()
            camera.stop()
        }
    }

    @Test
    fun successPutsTheNewDeviceIntoTheCheckedRoom() {
        // Creates an online device on the cloud for the seed user, so the success page has a real
        // iotId to place.
        val iotId = cloud.addDevice(CloudServer.SEED_PHONE, "New Camera", true)
        val device = AKDeviceInfo().apply { this.iotId = iotId; productId = cloud.cameraProductId(); name = "New Camera" }
        val (page, _) = open(ActivatorSuccessFragment(), bundleOf("device_info" to device), R.navigation.feature_device_nav_graph)
        // The room tags show the page has loaded the rooms; the test takes the first room returned
        // by the cloud as the one expected to receive the device.
        ThingTestEnv.waitFor("room tags") { page.view!!.texts().containsAll(listOf("Living Room", "Bedroom")) }
        val first = Await<List<AKRoomDeviceInfo>>().also { AKHomeManager.getHomeRoomAndDeviceList(homeId, it) }.ok()!![0]
        // After the tap, the wait below polls the cloud until that room's device list, read as
        // empty when null, contains the new iotId.
        page.b.tvActivator.performClick()
        ThingTestEnv.waitFor("device in room") {
            Await<List<AKRoomDeviceInfo>>().also { AKHomeManager.getHomeRoomAndDeviceList(homeId, it) }.ok()!!
                .first { it.roomId == first.roomId }.deviceList.orEmpty().any { it.iotId == iotId }
        }
    }

    @Test
    fun configWifiTakesTheConnectedNetworkAndTheTypedPassword() {
        // Permissions and a shadow connection to HomeWifi (network id 3, 2412 MHz) are set before
        // the page opens, so it can read the connected network.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("HomeWifi"); shadowOf(it).setBSSID("11:22:33:44:55:66"); shadowOf(it).setNetworkId(3); shadowOf(it).setFrequency(2412)
        })
        // No wifiInfo here; the page must build it from the connected network and the typed
        // password.
        val config = AKApActivatorConfig(0, deviceInfo = AKDeviceInfo().apply { productId = cloud.cameraProductId() })
        val (page, nav) = open(ConfigWifiFragment(), bundleOf("ap_activator_config" to config), R.navigation.feature_device_nav_graph)
        // Waits for the SSID field to show the connected network before typing the password.
        ThingTestEnv.waitFor("connected network") { page.b.etWifi.text.toString() == "HomeWifi" }
        page.b.etWifiPassword.setText("secret-pw")
        page.b.tvActivator.performClick()
        ThingTestEnv.waitFor("activator page") { nav.currentDestination?.id == R.id.activatorFragment }
        // Reads the config the page passed to the activator destination and checks SSID, BSSID and
        // password in one comparison.
        val handed = nav.currentBackStackEntry!!.arguments!!.getParcelable<AKApActivatorConfig>("ap_activator_config")!!.wifiInfo!!
        assertEquals(listOf("HomeWifi", "11:22:33:44:55:66", "secret-pw"), listOf(handed.ssid, handed.bssid, handed.password))
    }

    @Test
    fun closingConfigWifiStopsItsScanReceiver() {
        val scans = Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // Opening the page registers a receiver for scan results, and removing it with commitNow
        // must unregister it; the checks before and after the removal show both.
        val (page, _) = open(ConfigWifiFragment(), Bundle(), R.navigation.feature_device_nav_graph)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(scans))
        page.parentFragmentManager.beginTransaction().remove(page).commitNow()
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(scans))
    }

    @Test
    fun guideOpenedByProductIdShowsTheProductsPairingGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // Only the product id is passed; both the product name and a non-empty guide text must
        // appear.
        val (page, _) = open(AddDeviceGuideFragment(), bundleOf("productId" to cloud.cameraProductId()), R.navigation.feature_device_nav_graph)
        ThingTestEnv.waitFor("guide") { page.b.tvDeviceName.text.toString() == "Smart Camera C1" && page.b.tvGuide.text.isNotEmpty() }
    }

    @Test
    fun timeoutFailureSendsTheUserBackToTheGuide() {
        val config = AKApActivatorConfig(0, deviceInfo = AKDeviceInfo().apply { productId = cloud.cameraProductId() })
        // With the timeout error type, the test expects the imi_rebind label and, after the tap,
        // the guide destination.
        val (page, nav) = open(ActivatorFailFragment(), bundleOf("ap_device_connect_error_type" to "network_connect_timeout_error",
            "ap_activator_config" to config), R.navigation.feature_device_nav_graph)
        // Puts the fail page on the back stack, so the tap's navigation starts from it.
        nav.navigate(R.id.activatorFailFragment)
        assertEquals(GlobalApp.getString(com.zalnolio.str.R.string.imi_rebind), page.b.tvRebind.text.toString())
        page.b.tvRebind.performClick()
        assertEquals(R.id.addDeviceGuideFragment, nav.currentDestination?.id)
    }

    /**
     * Collects every EditText under v depth-first, in child order. For example, a group holding an
     * EditText and then a group with one EditText yields both boxes, in that order.
     */
    private fun boxes(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { boxes(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun wrongPinAsksForThePinAndTheTypedPinPairs() {
        AKDataStoreUtil.saveData("ap_device_host", "127.0.0.1")
        // The camera expects 654321, while the config below carries oob 111111, so the first
        // attempt uses the wrong code and the test expects the page to ask for the PIN.
        val camera = camera("AABBCCDDEE32", "654321")
        try {
            val config = AKApActivatorConfig(0, wifiInfo = AKWifiInfo("HomeWifi", "11:22:33:44:55:66", "secret-pw"), oob = "111111",
                deviceInfo = AKDeviceInfo().apply { productId = cloud.cameraProductId(); mac = "AABBCCDDEE32" })
            val (_, nav) = open(ActivatorFragment(), bundleOf("ap_activator_config" to config), R.navigation.feature_device_nav_graph)
            nav.navigate(R.id.activatorFragment)
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            ThingTestEnv.waitFor("wifi request") { shadowOf(cm).networkCallbacks.isNotEmpty() }
            shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
            // The latest PinCodeDialog that is still showing, or null.
            fun pinDialog() = ShadowDialog.getShownDialogs().lastOrNull { it is PinCodeDialog && it.isShowing }
            ThingTestEnv.waitFor("pin dialog", 60) { pinDialog() != null }
            // Types one digit per box; zip stops at the shorter side, so extra boxes stay empty
            // and extra digits are dropped.
            boxes(pinDialog()!!.window!!.decorView).zip("654321".toList()).forEach { (box, digit) -> box.setText(digit.toString()) }
            ThingTestEnv.waitFor("success page", 60) { nav.currentDestination?.id == R.id.activatorSuccessFragment }
        } finally {
            AKThingActivator.stopActive()
            camera.stop()
        }
    }
}
