package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.userinfo.UserInfoFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Mine header → user info → nickname row: the new nickname is saved in the cloud and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserInfoFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    /** The row's view, or null while the list hasn't loaded it yet. */
    private fun RecyclerView.row(position: Int): View? {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    @Test
    fun renamesTheUser() {
        MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        page.current()!!.requireView().findViewById<View>(R.id.mine_header_info_view).performClick()
        MineTestEnv.waitFor("user info page") { page.current() is UserInfoFragment }

        val rows = page.current()!!.requireView().findViewById<RecyclerView>(R.id.user_info_recycler_view)
        MineTestEnv.waitFor("nickname row") {
            rows.row(2)?.findViewById<TextView>(R.id.user_info_text_content)?.text.toString() == "Demo User"
        }
        rows.row(2)!!.performClick()
        MineTestEnv.waitFor("nickname dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(com.zalnolio.ui.R.id.et_content).setText("Night Owl")
        dialog.findViewById<View>(com.zalnolio.ui.R.id.tv_positive).performClick()

        MineTestEnv.waitFor("new nickname shown") {
            rows.row(2)?.findViewById<TextView>(R.id.user_info_text_content)?.text.toString() == "Night Owl"
        }
        val cloudUser = Await<AKUserInfo>().also { ArgusSdk.auth!!.getUserInfo(it) }.ok()
        assertEquals("Night Owl", cloudUser?.nickName)
        // the stand-in is shared by the test classes of this run
        Await<String>().also { ArgusSdk.auth!!.updateUserInfo("Demo User", it) }.ok()
    }
}
