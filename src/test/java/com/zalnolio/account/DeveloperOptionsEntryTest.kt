/*
 * Drives the login screen's hidden developer options through the real main activity against a
 * local CloudServer. setUp points the services at that server, accepts privacy, runs third-party
 * init and waits for the password login page. Five logo taps then open the options page. pick
 * opens one option's picker sheet and confirms a row. The two tests read back what the choice
 * stored in the data store: the server environment, which AKHttp.onInit reads again, and a JSON
 * map of P2P connection types.
 */
package com.zalnolio.account

import android.view.View
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.http.AKHttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeveloperOptionsEntryTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, which
     * tearDown stops.
     */
    private val cloud = AppTestSupport.startCloud()
    private lateinit var activity: ArgusMainActivity

    @Before
    fun setUp() {
        AppTestSupport.setServices(cloud.baseUrl())
        AppTestSupport.setPrivacyAccepted()
        AppTestSupport.app.let { (it as com.zalnolio.smarthome.application.ArgusApplication).initThirdPart() }
        settle(2000)
        activity = Robolectric.buildActivity(ArgusMainActivity::class.java).setup().get()
        settle(5000) { destinationLabel(activity) == "PasswordLoginFragment" }
    }

    @After
    fun tearDown() {
        cloud.stop()
        AppTestSupport.flushDataStore()
        // stopKoin clears the global Koin context so the next test's app start can set it up
        // again.
        stopKoin()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    @Test
    fun fiveTapsOnTheLogoOpenDeveloperOptions() {
        repeat(5) { view<View>(R.id.iv_logo).performClick() }
        assertTrue(settle(2000) { destinationLabel(activity) == "DeveloperOptionsFragment" })
    }

    /** Developer options, [item]'s picker: the row whose label ends with [label], then OK. */
    private fun pick(item: Int, label: String) {
        repeat(5) { view<View>(R.id.iv_logo).performClick() }
        assertTrue(settle(2000) { destinationLabel(activity) == "DeveloperOptionsFragment" })
        view<View>(item).performClick()
        assertTrue(settle(5000) { AppTestSupport.showingDialog() != null })
        val sheet = AppTestSupport.showingDialog()!!.window!!.decorView
        // A row matches by id and by its only text view ending with label. single() throws if a
        // row holds more than one text, and first() throws if no row matches.
        AppTestSupport.views(sheet).first { it.id == com.zalnolio.mine.R.id.cl_item && AppTestSupport.texts(it).single().endsWith(label) }
            .performClick()
        AppTestSupport.clickText(activity, activity.getString(com.zalnolio.str.R.string.imi_ok))
    }

    @Test
    fun pickedServerEnvironmentIsTheOneTheNextStartReads() {
        val env = AKHttp.getServerEnv()
        pick(com.zalnolio.mine.R.id.server_select_item, "(pre环境)")
        assertTrue(settle(3000) { AKDataStoreUtil.getData("X-Argus-ENV", "") == "pre" })
        AKHttp.onInit(AppTestSupport.app, null)
        assertEquals("pre", AKHttp.getServerEnv())
        // The environment read before the pick is set back, so code after this test does not run
        // against "pre".
        env?.let { AKHttp.setServerEnv(it) }
    }

    @Test
    fun pickedP2pTypeIsTheOneTheSdkReads() {
        pick(com.zalnolio.mine.R.id.p2p_type_select_item, "local")
        assertTrue(settle(3000) { AKDataStoreUtil.getData("p2p_type_map", "").isNotEmpty() })
        val map = AKDataStoreUtil.getData("p2p_type_map", "")
        // Only "local" may read true; "forward" and "p2p" must read false in the stored JSON.
        assertEquals(listOf(true, false, false), listOf("local", "forward", "p2p").map { AKJsonUtils.parseJsonBoolean(map, it) })
    }
}
