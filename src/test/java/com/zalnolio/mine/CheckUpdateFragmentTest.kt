package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateFragment
import com.zalnolio.share.FeatureHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Mine tab → check update: the cloud's app version and the cameras' firmware; one camera upgraded with progress. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckUpdateFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    private fun RecyclerView.row(position: Int): View? {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsVersionsAndUpgradesTheOutdatedCamera() {
        val cloud = MineTestEnv.startLoggedIn()
        cloud.publishAppVersion("2.0.0", 200, false, "Faster live view")
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        page.current()!!.requireView().findViewById<RecyclerView>(R.id.mine_recycler_view).row(2)!!.performClick()
        MineTestEnv.waitFor("check update page") { page.current() is CheckUpdateFragment }

        val view = page.current()!!.requireView()
        MineTestEnv.waitFor("app version") { view.text(R.id.tv_app_after_update_version_code).endsWith("2.0.0") }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cl_app_update).visibility)
        val devices = view.findViewById<RecyclerView>(R.id.rv_device)
        // only the camera on old firmware is offered
        MineTestEnv.waitFor("device list") { devices.row(0) != null }
        assertEquals(1, devices.adapter!!.itemCount)
        assertTrue(devices.row(0)!!.text(R.id.tv_before_update_version_code).endsWith("1.0.0"))
        assertTrue(devices.row(0)!!.text(R.id.tv_after_update_version_code).endsWith("1.1.0"))

        devices.row(0)!!.findViewById<View>(R.id.tv_button).performClick()
        MineTestEnv.waitFor("download progress") { devices.row(0)!!.findViewById<ProgressBar>(R.id.pb_update).progress in 25..75 }
        MineTestEnv.waitFor("upgrade done", 30000) {
            devices.row(0)!!.text(R.id.tv_button) == GlobalApp.getString(com.zalnolio.str.R.string.imi_complete)
        }
    }
}
