package com.zalnolio.smarthome.presentation

import android.app.Activity
import android.content.Intent
import android.view.View
import com.facebook.react.bridge.BridgeReactContext
import com.zalnolio.device.presentation.page.qr.AddDeviceGuideFragment
import com.zalnolio.device.presentation.page.qr.ArgusCaptureActivity
import com.zalnolio.home.loginOnMainScreen
import com.zalnolio.home.tap
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zenmerel.rn.core.akcommon.AKRCTGotoPageManager
import com.zenmerel.rn.core.plugin.ReactNativePluginActivity
import com.zenmerel.thing.ThingTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNFunctionActivityTest {
    /**
     * A new instance is made for each test method, so each test talks to its own stub cloud, which
     * tearDown stops.
     */
    private val cloud = AppTestSupport.startCloud()

    @After
    fun tearDown() {
        cloud.stop()
        AppTestSupport.flushDataStore()
        // Stopping Koin lets the next test's application start its own Koin context.
        stopKoin()
    }

    @Test
    fun routerOpensTheFunctionPageWhichFollowsItsLabel() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IRnModuleRouterImpl.instance.startNativeDevPageWithRouter(caller, "dev1", "imi://toHelpAndFeedbackPage")
        // The router starts an activity from caller; the intent is read back, checked, and then
        // used to build the page itself.
        val intent: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(RNFunctionActivity::class.java.name, intent.component!!.className)
        assertEquals("HelpAndFeedbackFragment", intent.getStringExtra("fragmentLabel"))

        val page = Robolectric.buildActivity(RNFunctionActivity::class.java, intent).setup().get()
        // The page has to reach the fragment named by the fragmentLabel extra within the 3000 ms
        // given to settle.
        assertTrue(settle(3000) { destinationLabel(page) == "HelpAndFeedbackFragment" })
        page.performBack()
        // One back press from that first destination finishes the whole activity.
        assertTrue(page.isFinishing)
    }

    /**
     * From the app's start (login, Home), a device tile opens its panel, whose JS asks AKRCTGotoPageManager for
     * the scanner: RNFunctionActivity opens it. JS can't run here, so the module is called as the panel's bridge
     * would, on a React context whose current activity is the panel.
     */
    private fun scanFromAPanel(): Triple<Activity, RNFunctionActivity, Intent> {
        val main = loginOnMainScreen(cloud)
        // an installed app always has its native library folder (SoLoader reads it); Robolectric leaves it unset
        AppTestSupport.app.applicationInfo.nativeLibraryDir = AppTestSupport.app.getDir("lib", 0).path
        // The tile is looked up again on each call, so the wait and the tap below both see the
        // current view tree.
        fun tile() = AppTestSupport.views(main.window.decorView).firstOrNull { it.isShown && it.id == com.zalnolio.home.R.id.item
            && AppTestSupport.texts(it).contains("Front Door Camera") }
        ThingTestEnv.waitFor("device tile") { tile() != null }
        tap(tile()!!)
        val panel = AppTestSupport.launch(AppTestSupport.nextStarted(main)!!)
        assertTrue(panel is ReactNativePluginActivity)
        // onHostResume makes panel the context's current activity, and the module starts the page
        // from it; both arguments are null here.
        AKRCTGotoPageManager(BridgeReactContext(AppTestSupport.app).apply { onHostResume(panel) }).startQrScanPage(null, null)
        val page = AppTestSupport.launch(shadowOf(panel).nextStartedActivity) as RNFunctionActivity
        // The page starts the scanner for a result, and scan is kept so the tests can deliver a
        // result against that same request.
        val scan = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(ArgusCaptureActivity::class.java.name, scan.component!!.className)
        return Triple(panel, page, scan)
    }

    @Test
    fun scannedDeviceCodeOpensThePairingGuideAndBackOnItReturnsToThePanel() {
        val (panel, page, scan) = scanFromAPanel()
        // The page gets result code 1 with the scanned link under result_data.
        shadowOf(page).receiveResult(scan, 1,
            Intent().putExtra("result_data", "https://imilab.example/bind?O=11:22:33:44:55:66&p=imilab.ipc.c1&m=AABBCCDDEEFF"))
        // The guide fragment's first step text appears once the link has been accepted.
        ThingTestEnv.waitFor("pairing guide's first step") {
            (AppTestSupport.currentFragment(page) as? AddDeviceGuideFragment)?.b?.tvGuide?.text?.isNotEmpty() == true
        }
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
        // The function page closes while the panel under it stays open.
        assertFalse(panel.isFinishing)
    }

    @Test
    fun scannerClosedWithoutACodeReturnsToThePanel() {
        val (panel, page, scan) = scanFromAPanel()
        // The scanner is given the camera permission before it starts.
        shadowOf(AppTestSupport.app).grantPermissions(android.Manifest.permission.CAMERA)
        val scanner = AppTestSupport.launch(scan)
        scanner.findViewById<View>(com.zalnolio.device.R.id.title_bar_return).performClick()
        assertTrue(scanner.isFinishing)
        // The scanner's own result code and intent are handed back to the page as its activity
        // result.
        shadowOf(page).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertTrue(page.isFinishing)
        assertFalse(panel.isFinishing)
    }

    @Test
    fun unknownRouterUrlOpensNothing() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IRnModuleRouterImpl.instance.startNativeDevPageWithRouter(caller, "dev1", "imi://somethingElse")
        assertNull(shadowOf(caller).nextStartedActivity)
    }
}
