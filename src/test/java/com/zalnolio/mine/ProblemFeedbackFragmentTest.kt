package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.helpandfeedback.ChooseFeedbackProblemTypeFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackHistoryRecordUiState
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackHistoryRecordViewModel
import com.zalnolio.mine.presentation.page.helpandfeedback.HelpAndFeedbackFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackFragment
import com.zalnolio.share.FeatureHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The feedback form: opened from the help page, a camera picked in the type chooser, text and
 * contact filled in, sent without logs; the cloud then lists the feedback with the camera as its
 * position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProblemFeedbackFragmentTest {

    @After fun noKoin() = stopKoin()

    @Test
    fun fillFormPickCameraAndSubmit() {
        MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        fun view(id: Int): View = page.current()!!.requireView().findViewById(id)

        page.host.navController.navigate(R.id.action_MineFragment_to_HelpAndFeedbackFragment)
        MineTestEnv.waitFor("help page") { page.current() is HelpAndFeedbackFragment }
        view(R.id.tv_problem_feedback).performClick()
        MineTestEnv.waitFor("feedback form") { page.current() is ProblemFeedbackFragment }
        val form = page.current()!!

        view(R.id.footer_layout).performClick()
        MineTestEnv.waitFor("type chooser") { page.current() is ChooseFeedbackProblemTypeFragment }
        val types = view(R.id.rv_problem_type) as RecyclerView
        MineTestEnv.waitFor("cameras listed") { types.adapter!!.itemCount == 1 + 2 + 4 }
        val camera = types.findViewHolderForAdapterPosition(1)!!.itemView
        val cameraName = camera.findViewById<TextView>(R.id.child_content_text).text.toString()
        camera.findViewById<View>(R.id.cl_child).performClick()
        MineTestEnv.waitFor("back on the form") { page.current() === form }
        assertEquals(cameraName, (view(R.id.tip_text) as TextView).text.toString())

        (view(R.id.feedback_edit_text) as EditText).setText("Night view stays dark")
        (view(R.id.input_edit_text) as EditText).setText("13800138000")
        (view(R.id.agreement_check_box) as CheckBox).isChecked = false
        view(R.id.tv_problem_feedback).performClick()
        MineTestEnv.waitFor("sent and closed") { page.current() is HelpAndFeedbackFragment }

        val history = FeedbackHistoryRecordViewModel()
        history.getFeedBackList(1, 20)
        MineTestEnv.waitFor("history") { history.uiStateFlow.value.feedbackHistoryRecordUiState is FeedbackHistoryRecordUiState.GetFeedBackList }
        val record = (history.uiStateFlow.value.feedbackHistoryRecordUiState as FeedbackHistoryRecordUiState.GetFeedBackList)
            .feedBackPageListInfo.records!!.first { it.detail == "Night view stays dark" }
        assertEquals(cameraName, record.position)
    }
}
