package com.zalnolio.account

import android.view.View
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeveloperOptionsEntryTest {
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
        stopKoin()
        cloud.stop()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    @Test
    fun fiveTapsOnTheLogoOpenDeveloperOptions() {
        repeat(5) { view<View>(R.id.iv_logo).performClick() }
        assertTrue(settle(2000) { destinationLabel(activity) == "DeveloperOptionsFragment" })
    }

}
