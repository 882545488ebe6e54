package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.mine.MineFragment
import com.zalnolio.share.FeatureHostActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The mine tab (feature_mine_nav_graph's start): the user's header, device count and the six entries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    @Test
    fun headerShowsTheUserAndHisCameras() {
        MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        val mine = page.current() as MineFragment
        val root = mine.requireView()
        val nick = root.findViewById<TextView>(R.id.mine_header_info_title)
        val count = root.findViewById<TextView>(R.id.mine_header_info_detail)
        MineTestEnv.waitFor("nickname") { nick.text.toString() == "Demo User" }
        MineTestEnv.waitFor("device count") {
            count.text.toString() == "2" + app.getString(com.zalnolio.str.R.string.imi_n_devices)
        }
        val entries = root.findViewById<RecyclerView>(R.id.mine_recycler_view)
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        entries.layout(0, 0, 1080, 1920)
        assertEquals(6, entries.adapter!!.itemCount)
    }
}
