/*
 * Walks the whole feedback path against the test cloud returned by MineTestEnv.startLoggedIn. The
 * help page must list two devices. A photo then gets an upload URL, is uploaded, and is read back
 * byte for byte from the cloud's /oss/ path. It is submitted with a feedback, that feedback is
 * found in the history by its text, and a chat takes place on it. View models are driven directly
 * and their state flows polled, while the host activity is only used to check the pages.
 */
package com.zalnolio.mine

import android.app.Application
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackDetailFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackDetailUiState
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackDetailViewModel
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackHistoryRecordUiState
import com.zalnolio.mine.presentation.page.helpandfeedback.FeedbackHistoryRecordViewModel
import com.zalnolio.mine.presentation.page.helpandfeedback.HelpAndFeedbackFragment
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackUiState
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackViewModel
import com.zalnolio.share.FeatureHostActivity
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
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

/**
 * Help and feedback: the page lists the home's cameras; a feedback with a photo is sent (upload URL,
 * PUT, submit), shows in the history, and the chat gets the user's message and the service's reply.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpAndFeedbackTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    @Test
    fun sendFeedbackWithPhotoThenChat() {
        // The returned cloud handle gives the base URL for reading uploads back and lets the test
        // post a service reply.
        val cloud = MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        page.host.navController.navigate(R.id.action_MineFragment_to_HelpAndFeedbackFragment)
        MineTestEnv.waitFor("help page") { page.current() is HelpAndFeedbackFragment }
        val devices = page.current()!!.requireView().findViewById<RecyclerView>(R.id.rv_device)
        // Two devices are expected for the signed-in account; the count is polled because the list
        // loads asynchronously.
        MineTestEnv.waitFor("cameras listed") { devices.adapter?.itemCount == 2 }

        val send = ProblemFeedbackViewModel()
        fun sent() = send.uiStateFlow.value.problemFeedbackUiState
        // 3000 bytes running through 0..250 (it % 251), so the content is not uniform and a
        // shifted or cut-off upload fails the byte comparison.
        val photo = File(app.cacheDir, "feedback.jpg").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        send.getBatchUploadUrl(listOf(photo.path))
        MineTestEnv.waitFor("upload url") { sent() is ProblemFeedbackUiState.GetBatchUploadUrl }
        // single() requires exactly one upload target for the one requested file.
        val url = (sent() as ProblemFeedbackUiState.GetBatchUploadUrl).result.single().mUploadFileUrlModel!!
        send.uploadMedia(1, mapOf(photo.path to url))
        MineTestEnv.waitFor("photo uploaded") { sent() is ProblemFeedbackUiState.UpLoadFeedbackMedia }
        // The stored object is read over HTTP from the cloud's /oss/ path by its object key and
        // must equal the local file.
        assertArrayEquals(photo.readBytes(), URL(cloud.baseUrl() + "/oss/" + url.objectKey).readBytes())
        send.feedBackSubmit("1", "Other", null, null, "The app is slow", Gson().toJson(mapOf("images" to listOf(url.objectKey))),
            null, null, null, null, "Robolectric", "15")
        MineTestEnv.waitFor("submitted") { sent() is ProblemFeedbackUiState.SubmitSuccess }

        val history = FeedbackHistoryRecordViewModel()
        // Page 1 with size 20; the record is then picked by its detail text rather than by
        // position.
        history.getFeedBackList(1, 20)
        MineTestEnv.waitFor("history") { history.uiStateFlow.value.feedbackHistoryRecordUiState is FeedbackHistoryRecordUiState.GetFeedBackList }
        val record = (history.uiStateFlow.value.feedbackHistoryRecordUiState as FeedbackHistoryRecordUiState.GetFeedBackList)
            .feedBackPageListInfo.records!!.first { it.detail == "The app is slow" }

        val chat = FeedbackDetailViewModel()
        fun chatState() = chat.uiStateFlow.value.feedbackDetailUiState
        // The feedback id and message are given; the two trailing arguments are left null.
        chat.sendIm(record.id, "Still slow today", null, null)
        MineTestEnv.waitFor("message sent") { chatState() is FeedbackDetailUiState.SendIm }
        // The reply is posted after the user's message, so the expected thread order is the
        // message first, then the reply.
        cloud.replyFeedback(record.id, "We are looking into it")
        chat.getFeedBackDetail(record.id)
        MineTestEnv.waitFor("detail") { chatState() is FeedbackDetailUiState.GetFeedBackDetail }
        val messages = (chatState() as FeedbackDetailUiState.GetFeedBackDetail).detailInfo.feedbackImList!!
        assertEquals(listOf("Still slow today", "We are looking into it"), messages.map { it.message })
        // The two messages must carry different directions, which tells the user's side from the
        // service's.
        assertTrue(messages.first().direction != messages.last().direction)

        // the detail page shows the thread
        page.host.navController.navigate(R.id.action_FeedbackHistoryRecordFragment_to_FeedbackDetailFragment,
            bundleOf("feedbackId" to record.id))
        MineTestEnv.waitFor("detail page") { page.current() is FeedbackDetailFragment }
        val detail = page.current()!!.requireView().findViewById<TextView>(R.id.tv_detail)
        // The detail text is polled because the detail page fetches it after navigation.
        MineTestEnv.waitFor("detail shown") { detail.text.toString() == "The app is slow" }
    }
}
