/*
 * Drives the mine feature's feedback form end to end in Robolectric against the CloudServer.
 * openChooser logs in, hosts the mine nav graph in FeatureHostActivity and walks from the help
 * page to the problem-type chooser. pick selects a chooser row and returns to the form, and send
 * fills in the form, submits it and reads the record back through the history view model. Each
 * test calls these three in that order, because pick and send look up views in whatever fragment
 * is showing at that moment.
 */
package com.zalnolio.mine

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.model.FeedBackListInfo
import com.zalnolio.mine.presentation.page.helpandfeedback.ChooseFeedbackProblemTypeFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackDetailUiState
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackDetailViewModel
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackHistoryRecordUiState
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackHistoryRecordViewModel
import com.zalnolio.mine.presentation.page.helpandfeedback.HelpAndFeedbackFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackFragment
import com.zalnolio.mine.tools.ToolFile
import com.zalnolio.share.FeatureHostActivity
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.cloud.CloudServer

/**
 * The feedback form: opened from the help page, a camera picked in the type chooser, text and
 * contact filled in, sent without logs; the cloud then lists the feedback with the camera as its
 * position and the device-problem type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProblemFeedbackFragmentTest {

    /**
     * Runs after every test. startLoggedIn calls startKoin, and Koin refuses a second start while
     * a context is running, so stopKoin must run before the next test.
     */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    /**
     * Set by openChooser and read by every helper, so any helper called before openChooser fails
     * on the uninitialised lateinit.
     */
    private lateinit var page: FeatureHostActivity
    /**
     * Only sendWithLogsAsksTheCameraForItsLog reads it, to query device properties.
     */
    private lateinit var cloud: CloudServer
    /**
     * Resolves the id in the fragment shown now, not in the activity, so one id can mean different
     * views across navigations. For example, tv_problem_feedback is the help page's entry in
     * openChooser and the form's send button in send.
     */
    private fun view(id: Int): View = page.current()!!.requireView().findViewById(id)

    /** Help page → feedback form → type chooser with the cameras and the app topics listed; the form back. */
    private fun openChooser(): Fragment {
        // Must come first: it logs in and starts Koin before any page is built.
        cloud = MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        // setup() drives the activity through create, start and resume, so the nav host exists
        // before navigate is called.
        page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        // The fragment transaction commits on a later looper turn, hence the wait that follows.
        page.host.navController.navigate(R.id.action_MineFragment_to_HelpAndFeedbackFragment)
        MineTestEnv.waitFor("help page") { page.current() is HelpAndFeedbackFragment }
        view(R.id.tv_problem_feedback).performClick()
        MineTestEnv.waitFor("feedback form") { page.current() is ProblemFeedbackFragment }
        // Kept so pick can check by identity (===) that the chooser returned to this same form
        // instance.
        val form = page.current()!!
        view(R.id.footer_layout).performClick()
        MineTestEnv.waitFor("type chooser") { page.current() is ChooseFeedbackProblemTypeFragment }
        val types = view(R.id.rv_problem_type) as RecyclerView
        // The rows arrive asynchronously. Waiting for 1 + 2 + 4 = 7 rows guarantees that positions
        // 1 and 6, which the tests pick, are in the adapter.
        MineTestEnv.waitFor("cameras listed") { types.adapter!!.itemCount == 1 + 2 + 4 }
        return form
    }

    /** Picks the chooser's row [position] by [clickId]; back on the form it shows the row's [textId] text. */
    private fun pick(form: Fragment, position: Int, clickId: Int, textId: Int): String {
        val list = view(R.id.rv_problem_type) as RecyclerView
        // scrollToPosition only requests the scroll; the view holder is bound on a later looper
        // pass, which waitFor runs.
        list.scrollToPosition(position)
        MineTestEnv.waitFor("row shown") { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Read before the click, because the click leaves the chooser and its rows go away.
        val name = row.findViewById<TextView>(textId).text.toString()
        row.findViewById<View>(clickId).performClick()
        MineTestEnv.waitFor("back on the form") { page.current() === form }
        // The form's tip_text must equal the picked row's text exactly, e.g. the name of the
        // camera in row 1.
        assertEquals(name, (view(R.id.tip_text) as TextView).text.toString())
        return name
    }

    /** Fills in and sends the form, without logs unless [logs]; the cloud's record of it. */
    private fun send(text: String, logs: Boolean = false): FeedBackListInfo {
        (view(R.id.feedback_edit_text) as EditText).setText(text)
        (view(R.id.input_edit_text) as EditText).setText("13800138000")
        (view(R.id.agreement_check_box) as CheckBox).isChecked = logs
        // On the form this id sends the feedback; a successful send returns to the help page,
        // which the wait checks.
        view(R.id.tv_problem_feedback).performClick()
        MineTestEnv.waitFor("sent and closed") { page.current() is HelpAndFeedbackFragment }

        // A standalone view model, not tied to any page, that reads the feedback list from the
        // cloud itself.
        val history = FeedbackHistoryRecordViewModel()
        // Only page 1 with up to 20 records is fetched; first { } throws NoSuchElementException if
        // no record there has this detail text.
        history.getFeedBackList(1, 20)
        MineTestEnv.waitFor("history") { history.uiStateFlow.value.feedbackHistoryRecordUiState is FeedbackHistoryRecordUiState.GetFeedBackList }
        return (history.uiStateFlow.value.feedbackHistoryRecordUiState as FeedbackHistoryRecordUiState.GetFeedBackList)
            .feedBackPageListInfo.records!!.first { it.detail == text }
    }

    @Test
    fun fillFormPickCameraAndSubmit() {
        val form = openChooser()
        // Row 1 is clicked through its child area and named by child_content_text. The record must
        // carry that name as position and type 1.
        val cameraName = pick(form, 1, R.id.cl_child, R.id.child_content_text)
        val record = send("Night view stays dark")
        assertEquals(cameraName, record.position)
        assertEquals(1, record.type)
    }

    /** An app topic is picked by its title row and goes out with the app-problem type. */
    @Test
    fun pickAppTopicAndSubmit() {
        val form = openChooser()
        // Row 6 is clicked through its group area; this pick must produce type 2.
        val topic = pick(form, 6, R.id.cl_group, R.id.group_title_text)
        val record = send("Where are my settings")
        assertEquals(topic, record.position)
        assertEquals(2, record.type)
    }

    /** Logs left on: the chosen camera is told to upload its log (property 700), the app's log goes along. */
    @Test
    fun sendWithLogsAsksTheCameraForItsLog() {
        val form = openChooser()
        pick(form, 1, R.id.cl_child, R.id.child_content_text)
        send("Night view stays dark", logs = true)
        // A local function, so each call reads the cloud again. It collects property 700 from
        // every device of the seed user and drops devices where it is unset.
        fun told() = cloud.deviceIds(CloudServer.SEED_PHONE).mapNotNull { cloud.property(it, 700) }
        MineTestEnv.waitFor("camera told") { told().isNotEmpty() }
        // Both sides are parsed as JSON, so key order and spacing don't matter. The list must hold
        // exactly one entry, so only one device was told.
        assertEquals(listOf(JsonParser.parseString("""{"upload_type":0,"upload_enable":1}""")), told().map { JsonParser.parseString(it) })
    }

    /** A photo taken with the camera app is attached: uploaded where the cloud says and sent with the feedback. */
    @Test
    fun attachPhotoFromCameraAndSubmit() {
        val form = openChooser()
        pick(form, 6, R.id.cl_group, R.id.group_title_text)
        val app = RuntimeEnvironment.getApplication()
        // Granted in advance, so choosing the camera leads to the capture intent the test waits
        // for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val strip = view(R.id.rv_audio) as RecyclerView
        MineTestEnv.waitFor("add tile") { strip.findViewHolderForAdapterPosition(0) != null }
        // The strip's first tile holds the add button.
        strip.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_add_default).performClick()
        // The choices sit in the latest dialog; the next wait and click use its second entry,
        // which the assertion below shows starts the capture.
        val choices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.zalnolio.ui.R.id.rv_list)
        MineTestEnv.waitFor("choices") { choices.findViewHolderForAdapterPosition(1) != null }
        choices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // peek leaves the intent in place; the next line takes it.
        MineTestEnv.waitFor("camera app asked") { shadowOf(page).peekNextStartedActivityForResult() != null }
        val capture = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // the camera app writes the picture where it was asked to
        val out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // Rebuilt from the EXTRA_OUTPUT Uri's last segment under the disk cache dir's feedback
        // folder.
        val photo = File(ToolFile.getDiskCacheDir(app), "feedback/" + out.lastPathSegment)
        // 2000 bytes of a repeating 0..248 pattern, so the final comparison checks content, not
        // only length.
        photo.writeBytes(ByteArray(2000) { (it % 249).toByte() })
        // Reports RESULT_OK as a camera app would; the result Intent is empty because the picture
        // is already at the output location.
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, Intent())
        // Two items: the add tile and the new photo.
        MineTestEnv.waitFor("photo attached") { strip.adapter!!.itemCount == 2 }

        val record = send("Screens look washed out")
        val detail = FeedbackDetailViewModel()
        detail.getFeedBackDetail(record.id)
        MineTestEnv.waitFor("detail") { detail.uiStateFlow.value.feedbackDetailUiState is FeedbackDetailUiState.GetFeedBackDetail }
        // single() requires exactly one attachment in the map.
        val urls = (detail.uiStateFlow.value.feedbackDetailUiState as FeedbackDetailUiState.GetFeedBackDetail).detailInfo.url2PreSignUrlInfoMap!!
        // Downloads the file through the URL the cloud returned and compares it byte for byte with
        // the photo written above.
        assertArrayEquals(photo.readBytes(), URL(urls.values.single()).readBytes())
    }
}
