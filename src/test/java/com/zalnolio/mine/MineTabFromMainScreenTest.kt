package com.zalnolio.mine

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.application.ArgusApplication
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zenmerel.common.utils.AKDataStoreUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.cloud.CloudServer

/** The app as it starts (manifest application, main activity), signed in: the bottom nav's mine tab. */
@RunWith(RobolectricTestRunner::class)
class MineTabFromMainScreenTest {
    private val cloud = AppTestSupport.startCloud()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    @Test
    fun mineTabShowsTheSignedInUser() {
        AppTestSupport.setServices(cloud.baseUrl())
        AppTestSupport.setPrivacyAccepted()
        AKDataStoreUtil.saveData("argus_userinfo", cloud.loginJson(CloudServer.SEED_PHONE))
        (AppTestSupport.app as ArgusApplication).initThirdPart()
        settle(2000)

        val activity = Robolectric.buildActivity(ArgusMainActivity::class.java).setup().get()
        settle(5000) { destinationLabel(activity) == "HomeFragment" }
        activity.findViewById<BottomNavigationView>(com.zalnolio.smarthome.R.id.bottomNav).selectedItemId =
            com.zalnolio.smarthome.R.id.mineNavGraph
        assertTrue(settle(5000) { destinationLabel(activity) == "MineFragment" })
        val nick = activity.findViewById<TextView>(R.id.mine_header_info_title)
        assertTrue(settle(10000) { nick?.text?.toString() == "Demo User" })
        assertEquals("Demo User", nick.text.toString())
    }
}
