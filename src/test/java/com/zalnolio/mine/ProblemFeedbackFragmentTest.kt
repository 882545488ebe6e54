package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.model.FeedBackListInfo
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
 * position and the device-problem type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProblemFeedbackFragmentTest {

    @After fun noKoin() = stopKoin()

    private lateinit var page: FeatureHostActivity
    private fun view(id: Int): View = page.current()!!.requireView().findViewById(id)

    /** Help page → feedback form → type chooser with the cameras and the app topics listed; the form back. */
    private fun openChooser(): Fragment {
        MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        page.host.navController.navigate(R.id.action_MineFragment_to_HelpAndFeedbackFragment)
        MineTestEnv.waitFor("help page") { page.current() is HelpAndFeedbackFragment }
        view(R.id.tv_problem_feedback).performClick()
        MineTestEnv.waitFor("feedback form") { page.current() is ProblemFeedbackFragment }
        val form = page.current()!!
        view(R.id.footer_layout).performClick()
        MineTestEnv.waitFor("type chooser") { page.current() is ChooseFeedbackProblemTypeFragment }
        val types = view(R.id.rv_problem_type) as RecyclerView
        MineTestEnv.waitFor("cameras listed") { types.adapter!!.itemCount == 1 + 2 + 4 }
        return form
    }

    /** Picks the chooser's row [position] by [clickId]; back on the form it shows the row's [textId] text. */
    private fun pick(form: Fragment, position: Int, clickId: Int, textId: Int): String {
        val list = view(R.id.rv_problem_type) as RecyclerView
        list.scrollToPosition(position)
        MineTestEnv.waitFor("row shown") { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val name = row.findViewById<TextView>(textId).text.toString()
        row.findViewById<View>(clickId).performClick()
        MineTestEnv.waitFor("back on the form") { page.current() === form }
        assertEquals(name, (view(R.id.tip_text) as TextView).text.toString())
        return name
    }

    /** Fills in and sends the form without logs; the cloud's record of it. */
    private fun send(text: String): FeedBackListInfo {
        (view(R.id.feedback_edit_text) as EditText).setText(text)
        (view(R.id.input_edit_text) as EditText).setText("13800138000")
        (view(R.id.agreement_check_box) as CheckBox).isChecked = false
        view(R.id.tv_problem_feedback).performClick()
        MineTestEnv.waitFor("sent and closed") { page.current() is HelpAndFeedbackFragment }

        val history = FeedbackHistoryRecordViewModel()
        history.getFeedBackList(1, 20)
        MineTestEnv.waitFor("history") { history.uiStateFlow.value.feedbackHistoryRecordUiState is FeedbackHistoryRecordUiState.GetFeedBackList }
        return (history.uiStateFlow.value.feedbackHistoryRecordUiState as FeedbackHistoryRecordUiState.GetFeedBackList)
            .feedBackPageListInfo.records!!.first { it.detail == text }
    }

    @Test
    fun fillFormPickCameraAndSubmit() {
        val form = openChooser()
        val cameraName = pick(form, 1, R.id.cl_child, R.id.child_content_text)
        val record = send("Night view stays dark")
        assertEquals(cameraName, record.position)
        assertEquals(1, record.type)
    }

    /** An app topic is picked by its title row and goes out with the app-problem type. */
    @Test
    fun pickAppTopicAndSubmit() {
        val form = openChooser()
        val topic = pick(form, 6, R.id.cl_group, R.id.group_title_text)
        val record = send("Where are my settings")
        assertEquals(topic, record.position)
        assertEquals(2, record.type)
    }
}
