/*
 * Checks the message center for a reader account. The account is created if missing, given two
 * messages and logged in. The message nav graph is then hosted in FeatureHostActivity. The test
 * waits for two adapter items and lays the list out to obtain view holders. It then expects the
 * message added last at position 0 and the empty label hidden.
 */
package com.zalnolio.message

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.message.presentation.page.MessageFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.thing.ThingTestEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The message center page (feature_message_nav_graph): the user's messages, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageFragmentTest {

    @Test
    fun showsTheMessagesOfTheSignedInUser() {
        val cloud = ThingTestEnv.login()
        val account = "13900000078"
        // userId is null for an unknown account, so the user is only added when absent.
        if (cloud.userId(account) == null) cloud.addUser(account, "Passw0rd1", "Reader")
        cloud.addMessage(account, "Share accepted", "Friend accepted your share")
        cloud.addMessage(account, "Upgrade done", "Front Door Camera is on 1.1.0")
        // Logging in as this account on the same cloud makes the page request its messages rather
        // than the seed user's.
        ThingTestEnv.login(account, cloud)
        GlobalApp.init(RuntimeEnvironment.getApplication())

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(RuntimeEnvironment.getApplication(), R.navigation.feature_message_nav_graph)).setup().get()
        assertEquals(MessageFragment::class.java, page.current()!!.javaClass)
        val list = page.findViewById<RecyclerView>(R.id.message_recycler_view)
        ThingTestEnv.waitFor("messages shown") { (list.adapter?.itemCount ?: 0) == 2 }
        // Without measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Front Door Camera is on 1.1.0", first.findViewById<TextView>(R.id.detail_text_view).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_empty).visibility)
    }
}
