/*
 * Robolectric tests of the first start through SplashActivity against a stub cloud. They cover the
 * consent dialog, what accepting or leaving it does, a full sign-up that ends on Home, and the
 * statistics report that follows consent. setUp points the app's services at the cloud's base URL,
 * and tearDown stops the cloud, flushes the data store and stops Koin. Each test launches the
 * launcher intent, waits for the dialog with settle, and acts by clicking visible texts taken from
 * the app's string resources. Consent is kept across launches, so the second start in the first
 * test goes straight to ArgusMainActivity.
 */
package com.zalnolio.smarthome.presentation

import android.view.View
import android.widget.EditText
import com.zalnolio.account.R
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
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val cloud = AppTestSupport.startCloud()

    /**
     * This runs before any activity starts, so the app's first requests reach the stub cloud.
     */
    @Before
    fun setUp() = AppTestSupport.setServices(cloud.baseUrl())

    @After
    fun tearDown() {
        cloud.stop()
        AppTestSupport.flushDataStore()
        stopKoin()
    }

    @Test
    fun firstStartAsksForConsentAndTheNextStartSkipsIt() {
        val splash = AppTestSupport.launch(AppTestSupport.launcherIntent())
        assertTrue(splash is SplashActivity)
        assertTrue(settle(3000) { AppTestSupport.showingDialog() != null })
        val texts = AppTestSupport.texts(AppTestSupport.showingDialog()!!.window!!.decorView)
        // The failure message lists every text found in the dialog.
        assertTrue(texts.toString(), texts.any { it.contains(app.getString(com.zalnolio.str.R.string.imi_privacy_policy)) })

        AppTestSupport.clickText(splash, app.getString(com.zalnolio.str.R.string.imi_agreement_dialog_positive_text))
        // Once acceptance is stored, the splash starts the main screen and finishes.
        assertTrue(settle(2000) { AppTestSupport.privacyAccepted() })
        assertEquals(ArgusMainActivity::class.java.name, AppTestSupport.nextStarted(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)

        val again = AppTestSupport.launch(AppTestSupport.launcherIntent())
        // The intent is captured inside the condition when nextStarted returns it, rather than
        // read again after the wait.
        var next: android.content.Intent? = null
        settle(3000) { AppTestSupport.nextStarted(again)?.also { next = it } != null }
        // With consent already stored, the second start shows no dialog.
        assertNull(AppTestSupport.showingDialog())
        assertEquals(ArgusMainActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun exitLeavesWithoutConsent() {
        val splash = AppTestSupport.launch(AppTestSupport.launcherIntent())
        settle(3000) { AppTestSupport.showingDialog() != null }
        AppTestSupport.clickText(splash, app.getString(com.zalnolio.str.R.string.imi_exit))
        assertTrue(splash.isFinishing)
        // Leaving through the exit text finishes the splash and stores no consent.
        assertFalse(AppTestSupport.privacyAccepted())
    }

    /** A new user, from the first start: consent, "Sign up" with a new number, its texted code and a password, then Home. */
    @Test
    fun aNumberSignedUpFromTheFirstStartLandsOnItsHome() {
        val splash = AppTestSupport.launch(AppTestSupport.launcherIntent())
        settle(3000) { AppTestSupport.showingDialog() != null }
        AppTestSupport.clickText(splash, app.getString(com.zalnolio.str.R.string.imi_agreement_dialog_positive_text))
        val main = AppTestSupport.launch(AppTestSupport.nextStarted(splash)!!)
        // On this new install the main screen opens on password login, reached within 8000 ms.
        assertTrue(settle(8000) { AppTestSupport.destinationLabel(main) == "PasswordLoginFragment" })
        AppTestSupport.clickText(main, app.getString(com.zalnolio.str.R.string.imi_register))
        assertTrue(settle(2000) { AppTestSupport.destinationLabel(main) == "RegisterFragment" })
        val phone = "13900139001"
        fun <T : View> view(id: Int): T = main.findViewById(id)
        view<EditText>(R.id.et_phone).setText(phone)
        // The checkbox is ticked before the code is requested.
        view<View>(R.id.checkbox).performClick()
        AppTestSupport.clickText(main, app.getString(com.zalnolio.str.R.string.imi_send_code))
        // The stub cloud records the code it texted to the number, and that code is typed in
        // below.
        assertTrue(settle(5000) { cloud.lastSmsCode(phone) != null })
        view<EditText>(R.id.et_code).setText(cloud.lastSmsCode(phone))
        view<EditText>(R.id.et_password).setText("Abcd1234")
        view<EditText>(R.id.et_again_password).setText("Abcd1234")
        // what the app's threads throw uncaught (a phone would end the app) is kept and rethrown here
        val thrown = CopyOnWriteArrayList<Throwable>()
        // The handler that was set before is restored in finally, even if settle throws.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        val home = try {
            view<View>(R.id.bt_register).performClick()
            // Home counts as reached when the All devices text is on screen and the empty-home
            // view is shown. The extra second of settling runs while crashes are still being
            // caught.
            settle(15000) {
                app.getString(com.zalnolio.str.R.string.imi_all_device) in AppTestSupport.texts(main.window.decorView) &&
                    main.findViewById<View>(com.zalnolio.home.R.id.ll_empty).isShown
            }.also { settle(1000) }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        // A crash on any app thread fails the test before the Home assertion runs.
        thrown.firstOrNull()?.let { throw it }
        // Home shows the new account's default home: its "All devices" tab, with the add-device guide of an empty home
        assertTrue(AppTestSupport.texts(main.window.decorView).toString(), home)
    }

    /** Consent starts statistics with the app config's SLS settings; a page the user leaves is logged to SLS. */
    @Test
    fun afterConsentAPageViewReachesTheLogService() {
        val splash = AppTestSupport.launch(AppTestSupport.launcherIntent())
        settle(3000) { AppTestSupport.showingDialog() != null }
        AppTestSupport.clickText(splash, app.getString(com.zalnolio.str.R.string.imi_agreement_dialog_positive_text))
        // Statistics starting after consent shows up as log output under the SLSAndroid tag.
        assertTrue(settle(10000) { ShadowLog.getLogsForTag("SLSAndroid").isNotEmpty() })

        // Pausing the main screen ends its page view, and the test then waits for that view to be
        // reported.
        Robolectric.buildActivity(ArgusMainActivity::class.java, AppTestSupport.nextStarted(splash)).setup().pause()
        // The report counts once a report log line carries the producer's OK result and names
        // ArgusMainActivity.
        assertTrue(settle(5000) {
            ShadowLog.getLogsForTag("SLSStatisticsReportImpl").any { it.msg.startsWith("report res : LOG_PRODUCER_OK") && it.msg.contains("ArgusMainActivity") }
        })
    }
}
