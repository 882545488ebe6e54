/*
 * Three tests exercise the feedback pages of the mine navigation graph. Each one first creates
 * feedback on the test cloud through ProblemFeedbackViewModel and only afterwards builds the host
 * activity, so the pages load data that already exists. The first test opens a history row, sends
 * a chat message on the detail page and checks it, then goes back and deletes by long press. The
 * second uploads two photos, submits a feedback that references their object keys, opens that
 * feedback by id and taps a photo. The third deletes one of two feedbacks and then opens the one
 * that is left.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackDetailFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackHistoryRecordFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.PhotoCheckFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackUiState
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackViewModel
import com.zalnolio.share.FeatureHostActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Feedback chat through the pages: the history row opens the detail, a message typed there reaches
 * the cloud and shows in the thread; a long press on the history row deletes the feedback. The
 * feedback's photos are drawn side by side; one opens on the photo page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackDetailFragmentTest {

    /**
     * The DataStore flush runs before Koin is stopped, after each of the three tests.
     */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    @Test
    fun chatOnTheDetailPageThenDeleteFromHistory() {
        MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val send = ProblemFeedbackViewModel()
        // The fifth argument, the detail text, is what tv_detail on the detail page later has to
        // show.
        send.feedBackSubmit("2", "App experience", null, null, "Video stutters", null, null, null, null, null, "Robolectric", "15")
        // Submitting is asynchronous, so the state flow is polled until it reaches SubmitSuccess;
        // only after that is the activity built, so the history list already holds this feedback.
        MineTestEnv.waitFor("feedback sent") { send.uiStateFlow.value.problemFeedbackUiState is ProblemFeedbackUiState.SubmitSuccess }

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        // Looks the id up in whichever fragment is current when it is called, so one helper serves
        // the history page, the detail page and the history page again; it throws if no fragment
        // is current.
        fun view(id: Int): View = page.current()!!.requireView().findViewById(id)
        page.host.navController.navigate(R.id.action_HelpAndFeedbackFragment_to_FeedbackHistoryRecordFragment)
        MineTestEnv.waitFor("history page") { page.current() is FeedbackHistoryRecordFragment }
        val history = page.current()!!
        val records = view(R.id.rv_record) as RecyclerView
        // A row exists only once the list has been fetched and bound; position 0 is taken as the
        // feedback just sent, and the detail text check after navigation confirms it.
        MineTestEnv.waitFor("feedback listed") { records.findViewHolderForAdapterPosition(0) != null }
        records.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item).performClick()

        MineTestEnv.waitFor("detail page") { page.current() is FeedbackDetailFragment }
        // Waiting for the fetched detail text also shows that the tapped row was this feedback.
        MineTestEnv.waitFor("detail shown") { (view(R.id.tv_detail) as TextView).text.toString() == "Video stutters" }
        (view(R.id.et_content) as EditText).setText("Still stutters today")
        view(R.id.tv_submit).performClick()
        val thread = view(R.id.rv_dialogue) as RecyclerView
        // Position 0 of the thread is expected to be the typed message, so the thread of this new,
        // unanswered feedback must start empty.
        MineTestEnv.waitFor("message in the thread") { thread.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Still stutters today",
            thread.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.content_text).text.toString())

        // Going up pops the detail page. The history fragment is compared by identity, and its
        // view must exist again, so the list is looked up afresh instead of reusing records.
        page.host.navController.navigateUp()
        MineTestEnv.waitFor("history again") { page.current() === history && history.view != null }
        val rows = view(R.id.rv_record) as RecyclerView
        MineTestEnv.waitFor("feedback listed again") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item).performLongClick()
        // the latest dialog may still be the page's loading dialog for a moment
        fun confirm() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive)
        // confirm() is evaluated again on each poll, so the wait passes only once the showing
        // latest dialog has the positive button.
        MineTestEnv.waitFor("delete dialog") { confirm() != null }
        // Waiting for zero items means this account's list must have held only the feedback sent
        // above.
        confirm()!!.performClick()
        // the list is read again from the cloud
        MineTestEnv.waitFor("feedback gone") { rows.adapter?.itemCount == 0 }
    }

    @Test
    fun photoOfTheFeedbackOpensOnThePhotoPage() {
        // an account of its own: the stand-in (one per test JVM) keeps the seed user's feedback list as it is
        MineTestEnv.startLoggedIn("13900000022")
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val send = ProblemFeedbackViewModel()
        fun sent() = send.uiStateFlow.value.problemFeedbackUiState
        // Two 1500-byte files in the cache directory; only their names, not their paths, go to
        // getBatchUploadUrl.
        val photos = listOf("screen.jpg", "screen2.jpg").map { File(app.cacheDir, it).apply { writeBytes(ByteArray(1500) { it.toByte() }) } }
        send.getBatchUploadUrl(photos.map { it.name })
        MineTestEnv.waitFor("upload url") { sent() is ProblemFeedbackUiState.GetBatchUploadUrl }
        // The upload models are kept in result order, so urls[0] pairs with screen.jpg and urls[1]
        // with screen2.jpg in the zip below.
        val urls = (sent() as ProblemFeedbackUiState.GetBatchUploadUrl).result.map { it.mUploadFileUrlModel!! }
        // uploadMedia gets a map from each local path to its upload model, built by zipping the
        // paths with the result order.
        send.uploadMedia(1, photos.map { it.path }.zip(urls).toMap())
        MineTestEnv.waitFor("photos uploaded") { sent() is ProblemFeedbackUiState.UpLoadFeedbackMedia }
        // The images field is the JSON {"images":[key1,key2]} built from the two object keys,
        // which ties the uploaded photos to this feedback.
        send.feedBackSubmit("2", "App experience", null, null, "Colours are off", Gson().toJson(mapOf("images" to urls.map { it.objectKey })),
            null, null, null, null, "Robolectric", "15")
        MineTestEnv.waitFor("feedback sent") { sent() is ProblemFeedbackUiState.SubmitSuccess }

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        fun view(id: Int): View = page.current()!!.requireView().findViewById(id)
        // The detail page is opened directly by id: SubmitSuccess.data holds the new feedback's id
        // and is converted with toInt for the feedbackId argument.
        page.host.navController.navigate(R.id.action_FeedbackHistoryRecordFragment_to_FeedbackDetailFragment,
            bundleOf("feedbackId" to (sent() as ProblemFeedbackUiState.SubmitSuccess).data.toInt()))
        MineTestEnv.waitFor("detail page") { page.current() is FeedbackDetailFragment }
        val media = view(R.id.rv_media_list) as RecyclerView
        // both photos drawn side by side in the list
        MineTestEnv.waitFor("photos listed") { (0..1).all { media.findViewHolderForAdapterPosition(it)?.itemView?.let { v -> v.width > 0 && v.right <= media.width } == true } }
        // Tapping the first photo's image view is what opens the photo page.
        media.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_feed_back).performClick()

        MineTestEnv.waitFor("photo page") { page.current() is PhotoCheckFragment }
        // A photo, not a video, must be shown: the image view is visible and the video view is
        // gone.
        assertEquals(View.VISIBLE, view(R.id.iv_photo).visibility)
        assertEquals(View.GONE, view(R.id.videoView).visibility)
    }

    /** A long press deletes one of two feedbacks; the list stays out of selection mode, so a tap on the other opens it. */
    @Test
    fun longPressDeleteLeavesTheListOutOfSelection() {
        // A separate account, so the list holds exactly the two feedbacks sent here, as the count
        // of 2 below requires.
        MineTestEnv.startLoggedIn("13900000027")
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        // Each feedback gets its own view model and is waited on before the next one is sent, so
        // the two submits never share one state flow.
        for (text in listOf("Video stutters", "Sound drops out")) {
            val send = ProblemFeedbackViewModel()
            send.feedBackSubmit("2", "App experience", null, null, text, null, null, null, null, null, "Robolectric", "15")
            MineTestEnv.waitFor("feedback sent") { send.uiStateFlow.value.problemFeedbackUiState is ProblemFeedbackUiState.SubmitSuccess }
        }

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        fun view(id: Int): View = page.current()!!.requireView().findViewById(id)
        page.host.navController.navigate(R.id.action_HelpAndFeedbackFragment_to_FeedbackHistoryRecordFragment)
        MineTestEnv.waitFor("history page") { page.current() is FeedbackHistoryRecordFragment }
        val rows = view(R.id.rv_record) as RecyclerView
        // The count and a bound row are both required, since the adapter can report two items
        // before any view holder exists.
        MineTestEnv.waitFor("feedbacks listed") { rows.adapter?.itemCount == 2 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item).performLongClick()
        fun confirm() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive)
        MineTestEnv.waitFor("delete dialog") { confirm() != null }
        confirm()!!.performClick()
        // After the delete the count must drop to 1 and a row must be bound again before the
        // remaining row is tapped.
        MineTestEnv.waitFor("one feedback left") { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }

        // The test passes only if this tap navigates to the detail page, which is how it shows the
        // list is not in selection mode.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item).performClick()
        MineTestEnv.waitFor("detail page") { page.current() is FeedbackDetailFragment }
    }
}
