package com.zalnolio.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.navHost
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

    private fun openMineTab(): ArgusMainActivity {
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
        return activity
    }

    @Test
    fun mineTabShowsTheSignedInUser() {
        val activity = openMineTab()
        val nick = activity.findViewById<TextView>(R.id.mine_header_info_title)
        assertTrue(settle(10000) { nick?.text?.toString() == "Demo User" })
        assertEquals("Demo User", nick.text.toString())
    }

    /** The header and each entry open their page; back returns to the tab. */
    @Test
    fun headerAndEntriesOpenTheirPages() {
        val activity = openMineTab()
        fun open(row: Int): String? {
            val entries = activity.findViewById<RecyclerView>(R.id.mine_recycler_view)
            entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            entries.layout(0, 0, 1080, 1920)
            (if (row < 0) activity.findViewById(R.id.mine_header_info_view) else
                entries.findViewHolderForAdapterPosition(row)!!.itemView).performClick()
            settle(3000) { destinationLabel(activity) != "MineFragment" }
            return destinationLabel(activity).also {
                navHost(activity)!!.navController.popBackStack()
                assertTrue(settle(3000) { destinationLabel(activity) == "MineFragment" })
            }
        }
        assertEquals(listOf("UserInfoFragment", "MessageFragment", "ShareHomeFragment", "CheckUpdateFragment",
            "HelpAndFeedbackFragment", "SettingFragment", "AboutFragment"), (-1..5).map { open(it) })
    }
}
