package com.zalnolio.device

import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.device.presentation.page.activator.ActivatorSuccessFragment
import com.zalnolio.device.presentation.page.configwifi.ConfigWifiFragment
import com.zalnolio.device.presentation.page.dialog.PinCodeDialog
import com.zalnolio.device.presentation.page.dialog.SelectHotspotDialog
import com.zalnolio.device.presentation.page.qr.AddDeviceGuideFragment
import com.zalnolio.home.popupOf
import com.zalnolio.home.submitSeedLogin
import com.zalnolio.home.presentation.page.home.HomeFragment
import com.zalnolio.home.presentation.page.roomdevice.RoomDeviceFragment
import com.zalnolio.home.tap
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.texts
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.rn.core.plugin.ReactNativePluginActivity
import com.zenmerel.rn.core.updatekit.bean.RNBundle
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.activator.AKThingActivator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import stubs.cloud.CloudServer
import stubs.device.ApDeviceStandIn
import java.util.concurrent.CopyOnWriteArrayList

/** Adding a camera as the app joins it: from the app's start to the home tab of ArgusMainActivity, through the pairing pages, back home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class PairingOnMainScreenTest {
    private val cloud = AppTestSupport.startCloud()
    private var camera: ApDeviceStandIn? = null
    private lateinit var activity: ArgusMainActivity

    @After
    fun tearDown() {
        AKThingActivator.stopActive()
        camera?.stop()
        cloud.stop()
        AppTestSupport.flushDataStore()
        stopKoin()
    }

    private fun label() = AppTestSupport.destinationLabel(activity)
    /** The page on screen, if it is an [F]. */
    private inline fun <reified F> page(): F? = AppTestSupport.currentFragment(activity) as? F

    /** From the app's start (launcher intent, consent, the seed user's login) to the home tab; the phone on the home Wi-Fi with location allowed. */
    private fun homeTab(): HomeFragment {
        AppTestSupport.setServices(cloud.baseUrl())
        val splash = AppTestSupport.launch(AppTestSupport.launcherIntent())
        ThingTestEnv.waitFor("consent") { AppTestSupport.showingDialog() != null }
        AppTestSupport.clickText(splash, AppTestSupport.app.getString(com.zalnolio.str.R.string.imi_agreement_dialog_positive_text))
        // the main screen the splash starts, read from the list that the scanner's start is later read from
        activity = AppTestSupport.launch(shadowOf(splash).nextStartedActivityForResult.intent) as ArgusMainActivity
        ThingTestEnv.waitFor("login page") { label() == "PasswordLoginFragment" }
        submitSeedLogin(activity)
        ThingTestEnv.waitFor("home tab") { label() == "HomeFragment" }
        AKDataStoreUtil.saveData("ap_device_host", "127.0.0.1")
        shadowOf(AppTestSupport.app).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        joinWifi("HomeWifi", "11:22:33:44:55:66")
        return page<HomeFragment>()!!.also { home -> ThingTestEnv.waitFor("room tabs") { home.b.tabLayout.tabCount == 3 } }
    }

    private fun joinWifi(ssid: String, bssid: String) =
        shadowOf(AppTestSupport.app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID(ssid); shadowOf(it).setBSSID(bssid); shadowOf(it).setNetworkId(3); shadowOf(it).setFrequency(2412)
        })

    /** The home tab's scan entry; the scanner hands back [code]. */
    private fun scan(home: HomeFragment, code: String) {
        tap(popupOf(home.b.ivAddFunction).findViewById(R.id.tv_scan))
        val scanner = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scanner.intent, 1, Intent().putExtra("result_data", code))
        ThingTestEnv.waitFor("pairing guide") { guideStep().isNotEmpty() }
    }

    private fun guideStep() = page<AddDeviceGuideFragment>()?.b?.tvGuide?.text?.toString().orEmpty()

    /** The step's box ticked (by its text) where it has one, then Next. */
    private fun nextGuideStep() {
        val guide = page<AddDeviceGuideFragment>()!!
        if (guide.b.tvAgreementContent.isShown) tap(guide.b.tvAgreementContent)
        tap(guide.b.btNext)
    }

    /** Each guide step confirmed, the home Wi-Fi's password typed, pairing started. */
    private fun throughGuideAndWifi() {
        while (page<AddDeviceGuideFragment>() != null) {
            val step = guideStep()
            nextGuideStep()
            ThingTestEnv.waitFor("next step") { guideStep() != step }
        }
        ThingTestEnv.waitFor("wifi page") { page<ConfigWifiFragment>()?.b?.etWifi?.text?.toString() == "HomeWifi" }
        val wifi = page<ConfigWifiFragment>()!!
        wifi.b.etWifiPassword.setText("secret-pw")
        tap(wifi.b.tvActivator)
        ThingTestEnv.waitFor("pairing page") { label() == "ActivatorFragment" }
    }

    /**
     * Done on the success page: the home tab opens, the first room's tab lists [name], and the camera's
     * device page starts; no thread throws but for the WebRTC library that no machine here has.
     */
    private fun doneShowsTheCameraInItsRoomTab(name: String) {
        ThingTestEnv.waitFor("success page", 60) { page<ActivatorSuccessFragment>() != null }
        val success = page<ActivatorSuccessFragment>()!!
        ThingTestEnv.waitFor("room tags") { texts(success.requireView()).contains("Living Room") }
        val thrown = CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        val started = ArrayList<Intent>()
        try {
            tap(success.b.tvActivator)
            ThingTestEnv.waitFor("home tab") { page<HomeFragment>() != null }
            val home = page<HomeFragment>()!!
            ThingTestEnv.waitFor("room tabs") { home.b.tabLayout.tabCount == 3 }
            tap(home.b.tabLayout.getTabAt(1)!!.view)
            fun room() = home.childFragmentManager.fragments.filterIsInstance<RoomDeviceFragment>()
                .firstOrNull { it.arguments?.getParcelable<AKRoomDeviceInfo>("info")?.name == "Living Room" }
            ThingTestEnv.waitFor("$name in the room's list") { room()?.let { texts(it.b.rvDevice).contains(name) } == true }
            ThingTestEnv.waitFor("device page") {
                generateSequence { AppTestSupport.nextStarted(activity) }.forEach { started.add(it) }
                started.any { it.component?.className == ReactNativePluginActivity::class.java.name }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals(emptyList<Throwable>(), thrown.filter { "jingle_peerconnection_so" !in it.toString() })
        val devicePage = started.single { it.component?.className == ReactNativePluginActivity::class.java.name }
        assertEquals(name, devicePage.getParcelableExtra<RNBundle>(RNBundle.KEY_NAME)!!.deviceInfo.name)
    }

    /** A camera's code scanned on the home tab: guide, Wi-Fi, pairing (the camera joins by its MAC), done, home. */
    @Test
    fun scannedCodePairsTheCameraIntoItsRoomTab() {
        val home = homeTab()
        camera = ApDeviceStandIn.start(cloud, "AABBCCDDEE51", cloud.cameraProductId(), "1234", "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
        scan(home, "https://imilab.example/bind?O=11:22:33:44:55:66&p=${cloud.cameraProductId()}&m=AABBCCDDEE51")
        val cm = AppTestSupport.app.getSystemService(ConnectivityManager::class.java)
        val monitors = shadowOf(cm).networkCallbacks.toSet()
        throughGuideAndWifi()
        // the phone joins the camera's access point: the pairing's Wi-Fi request is answered
        ThingTestEnv.waitFor("wifi request") { (shadowOf(cm).networkCallbacks - monitors).isNotEmpty() }
        (shadowOf(cm).networkCallbacks - monitors).forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        doneShowsTheCameraInItsRoomTab("Smart Camera C1")
    }

    /**
     * A product tapped in the catalogue (its group title opens nothing), added by hand: guide, Wi-Fi,
     * the user joins the camera's hotspot and types its PIN, done, home.
     */
    @Test
    fun catalogueProductPairsTheCameraIntoItsRoomTab() {
        val home = homeTab()
        camera = ApDeviceStandIn.start(cloud, "AABBCCDDEE52", cloud.cameraProductId(), "246813", "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
        tap(popupOf(home.b.ivAddFunction).findViewById(R.id.tv_add_device))
        fun shown(text: String): View? = AppTestSupport.views(activity.window.decorView)
            .firstOrNull { it.isShown && it is TextView && it.text.toString() == text }
        ThingTestEnv.waitFor("catalogue") { label() == "AddDeviceFragment" && shown("Smart Camera C1") != null }
        val catalogue = activity.findViewById<RecyclerView>(R.id.rv_device)
        val title = (0 until catalogue.childCount).map(catalogue::getChildAt).single { texts(it) == listOf("Cameras") }
        AppTestSupport.views(title).filter { it.hasOnClickListeners() }.forEach { it.performClick() }
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult())
        tap(shown("Smart Camera C1")!!)
        val scanner = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scanner.intent, 3, Intent()) // "add manually"
        ThingTestEnv.waitFor("pairing guide") { guideStep().isNotEmpty() }
        throughGuideAndWifi()

        fun hotspot() = ShadowDialog.getShownDialogs().lastOrNull { it is SelectHotspotDialog && it.isShowing }
        ThingTestEnv.waitFor("hotspot prompt") { hotspot() != null }
        tap(hotspot()!!.findViewById(R.id.tv_connect))
        joinWifi("aidlk-camera", "66:55:44:33:22:11") // in the Wi-Fi settings
        fun pinDialog() = ShadowDialog.getShownDialogs().lastOrNull { it is PinCodeDialog && it.isShowing }
        ThingTestEnv.waitFor("pin dialog", 30) { pinDialog() != null }
        AppTestSupport.views(pinDialog()!!.window!!.decorView).filterIsInstance<EditText>().zip("246813".toList())
            .forEach { (box, digit) -> box.setText(digit.toString()) }
        doneShowsTheCameraInItsRoomTab("Smart Camera C1")
    }

    /** Back goes to the page first: on the pairing guide it shows the step before; from the first step it leaves to home. */
    @Test
    fun backOnThePairingGuideReturnsStepByStep() {
        val home = homeTab()
        scan(home, "https://imilab.example/bind?O=11:22:33:44:55:66&p=${cloud.cameraProductId()}&m=AABBCCDDEE53")
        val first = guideStep()
        nextGuideStep()
        ThingTestEnv.waitFor("second step") { guideStep() != first }

        activity.onBackPressedDispatcher.onBackPressed()
        AppTestSupport.settle(300)
        assertEquals("AddDeviceGuideFragment" to first, label() to guideStep())
        activity.onBackPressedDispatcher.onBackPressed()
        ThingTestEnv.waitFor("home tab") { label() == "HomeFragment" }
    }
}
