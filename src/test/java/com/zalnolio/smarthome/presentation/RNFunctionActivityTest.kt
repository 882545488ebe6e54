package com.zalnolio.smarthome.presentation

import android.app.Activity
import android.content.Intent
import com.zalnolio.device.presentation.page.qr.ArgusCaptureActivity
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import org.junit.After
import org.junit.Assert.assertEquals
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
    @After
    fun tearDown() = stopKoin()

    @Test
    fun routerOpensTheFunctionPageWhichFollowsItsLabel() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IRnModuleRouterImpl.instance.startNativeDevPageWithRouter(caller, "dev1", "imi://toHelpAndFeedbackPage")
        val intent: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(RNFunctionActivity::class.java.name, intent.component!!.className)
        assertEquals("HelpAndFeedbackFragment", intent.getStringExtra("fragmentLabel"))

        val page = Robolectric.buildActivity(RNFunctionActivity::class.java, intent).setup().get()
        assertTrue(settle(3000) { destinationLabel(page) == "HelpAndFeedbackFragment" })
        page.performBack()
        assertTrue(page.isFinishing)
    }

    @Test
    fun scannedDeviceCodeOpensThePairingGuide() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IRnModuleRouterImpl.instance.startQrScanPage(caller, null, null)
        val page = Robolectric.buildActivity(RNFunctionActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val scan = shadowOf(page).nextStartedActivityForResult
        assertEquals(ArgusCaptureActivity::class.java.name, scan.intent.component!!.className)
        shadowOf(page).receiveResult(scan.intent, 1,
            Intent().putExtra("result_data", "https://imilab.example/bind?O=11:22:33:44:55:66&p=imilab.ipc.c1&m=AABBCCDDEEFF"))
        assertTrue(settle(3000) { destinationLabel(page) == "AddDeviceGuideFragment" })
    }

    @Test
    fun unknownRouterUrlOpensNothing() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IRnModuleRouterImpl.instance.startNativeDevPageWithRouter(caller, "dev1", "imi://somethingElse")
        assertNull(shadowOf(caller).nextStartedActivity)
    }
}
