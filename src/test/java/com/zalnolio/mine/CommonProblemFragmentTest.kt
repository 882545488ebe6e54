/*
 * Checks the help page's per-camera FAQ flow. After login, the h5_service data-store key is set to
 * the cloud's base URL, the mine graph is hosted and the test navigates to help and feedback.
 * Tapping the first camera opens CommonProblemFragment. Its WebView must load the FAQ address
 * built on that base URL with the camera's model and locale. The feedback entry then opens
 * ProblemFeedbackFragment with the device feedback tip. view() looks ids up in whichever fragment
 * is current, so it follows each navigation.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.helpandfeedback.CommonProblemFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.HelpAndFeedbackFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.common.utils.AKDataStoreUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Help page → a camera: its FAQ page opens in the WebView from the configured H5 host; "feedback"
 * there opens the form for that camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonProblemFragmentTest {

    @After fun noKoin() = stopKoin()

    @Test
    fun cameraFaqPageThenFeedback() {
        val cloud = MineTestEnv.startLoggedIn()
        // The key is stored before the activity starts, so the FAQ address is built on the cloud's
        // base URL.
        AKDataStoreUtil.saveData("h5_service", cloud.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        fun view(id: Int): View = page.current()!!.requireView().findViewById(id)
        page.host.navController.navigate(R.id.action_MineFragment_to_HelpAndFeedbackFragment)
        MineTestEnv.waitFor("help page") { page.current() is HelpAndFeedbackFragment }
        val devices = view(R.id.rv_device) as RecyclerView
        // The list loads asynchronously; polling until the first camera row has a holder keeps the
        // !! below from failing.
        MineTestEnv.waitFor("cameras listed") { devices.findViewHolderForAdapterPosition(0) != null }
        devices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_device_item).performClick()

        MineTestEnv.waitFor("FAQ page") { page.current() is CommonProblemFragment }
        assertEquals(cloud.baseUrl() + "/service/app/faq/index?model=imilab.ipc.Apk9&locale=zh_cn",
            shadowOf(view(R.id.web_view) as WebView).lastLoadedUrl)

        view(R.id.tv_feedback).performClick()
        MineTestEnv.waitFor("feedback form") { page.current() is ProblemFeedbackFragment }
        // The form's tip must be the device feedback text, which shows it opened for the chosen
        // camera.
        assertEquals(GlobalApp.getString(com.zalnolio.str.R.string.imi_problem_device_feedback),
            (view(R.id.tip_text) as TextView).text.toString())
    }
}
