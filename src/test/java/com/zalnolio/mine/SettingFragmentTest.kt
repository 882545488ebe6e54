package com.zalnolio.mine

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.setting.SettingFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.core.ArgusSdk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Mine tab → settings entry → log out, confirmed in the dialog: the account is logged out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    @Test
    fun logoutFromSettings() {
        MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()

        val entries = page.current()!!.requireView().findViewById<RecyclerView>(R.id.mine_recycler_view)
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        entries.layout(0, 0, 1080, 1920)
        entries.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        MineTestEnv.waitFor("settings page") { page.current() is SettingFragment }

        assertTrue(ArgusSdk.auth!!.isLogin())
        page.current()!!.requireView().findViewById<View>(R.id.setting_logout_button).performClick()
        MineTestEnv.waitFor("logout dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive).performClick()
        MineTestEnv.waitFor("logged out") { !ArgusSdk.auth!!.isLogin() }
        assertFalse(ArgusSdk.auth!!.isLogin())
    }
}
