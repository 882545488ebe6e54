package com.zalnolio.smarthome.presentation

import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.app
import com.zalnolio.smarthome.AppTestSupport.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stubs.cloud.CloudServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val cloud = AppTestSupport.startCloud()

    @Before
    fun setUp() = AppTestSupport.setServices(cloud.baseUrl())

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    @Test
    fun firstStartAsksForConsentAndTheNextStartSkipsIt() {
        val splash = AppTestSupport.launch(AppTestSupport.launcherIntent())
        assertTrue(splash is SplashActivity)
        assertTrue(settle(3000) { AppTestSupport.showingDialog() != null })
        val texts = AppTestSupport.texts(AppTestSupport.showingDialog()!!.window!!.decorView)
        assertTrue(texts.toString(), texts.any { it.contains(app.getString(com.zalnolio.str.R.string.imi_privacy_policy)) })

        AppTestSupport.clickText(splash, app.getString(com.zalnolio.str.R.string.imi_agreement_dialog_positive_text))
        assertTrue(settle(2000) { AppTestSupport.privacyAccepted() })
        assertEquals(ArgusMainActivity::class.java.name, AppTestSupport.nextStarted(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)

        val again = AppTestSupport.launch(AppTestSupport.launcherIntent())
        var next: android.content.Intent? = null
        settle(3000) { AppTestSupport.nextStarted(again)?.also { next = it } != null }
        assertNull(AppTestSupport.showingDialog())
        assertEquals(ArgusMainActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun exitLeavesWithoutConsent() {
        val splash = AppTestSupport.launch(AppTestSupport.launcherIntent())
        settle(3000) { AppTestSupport.showingDialog() != null }
        AppTestSupport.clickText(splash, app.getString(com.zalnolio.str.R.string.imi_exit))
        assertTrue(splash.isFinishing)
        assertFalse(AppTestSupport.privacyAccepted())
    }

    /** Consent starts statistics with the app config's SLS settings; a page the user leaves is logged to SLS. */
    @Test
    fun afterConsentAPageViewReachesTheLogService() {
        val splash = AppTestSupport.launch(AppTestSupport.launcherIntent())
        settle(3000) { AppTestSupport.showingDialog() != null }
        AppTestSupport.clickText(splash, app.getString(com.zalnolio.str.R.string.imi_agreement_dialog_positive_text))
        assertTrue(settle(10000) { ShadowLog.getLogsForTag("SLSAndroid").isNotEmpty() })

        Robolectric.buildActivity(ArgusMainActivity::class.java, AppTestSupport.nextStarted(splash)).setup().pause()
        assertTrue(settle(5000) {
            ShadowLog.getLogsForTag("SLSStatisticsReportImpl").any { it.msg.startsWith("report res : LOG_PRODUCER_OK") && it.msg.contains("ArgusMainActivity") }
        })
    }
}
