/*
 * Checks the mine start page built in a host activity: the header's nickname and device count, the
 * six entries, and which entries show a red dot. Before the page opens, the red-dot test sets up
 * three pieces of cloud state. A friend account shares a new device with the seed user while
 * signed in as the friend. The seed user then signs in again, sends a feedback, and gets a cloud
 * reply to it.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zalnolio.mine.presentation.page.mine.MineFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.thing.manager.AKThingManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/** The mine tab (feature_mine_nav_graph's start): the user's header, device count and the six entries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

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
        // Both header texts are filled in asynchronously, so each is polled rather than read once.
        MineTestEnv.waitFor("nickname") { nick.text.toString() == "Demo User" }
        MineTestEnv.waitFor("device count") {
            count.text.toString() == "2 devices"
        }
        val entries = root.findViewById<RecyclerView>(R.id.mine_recycler_view)
        // The list is measured and laid out at 1080x1920 by hand so that its rows are bound.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        entries.layout(0, 0, 1080, 1920)
        assertEquals(6, entries.adapter!!.itemCount)
    }

    /** Red dots: a share waiting for the user, a camera with newer firmware, an unread feedback answer. */
    @Test
    fun redDotsOnShareUpdateAndFeedback() {
        // SdkTestEnv.start returns the cloud before any user is signed in, so the friend can be
        // created and used first.
        val cloud = SdkTestEnv.start()
        val friend = "13900000081"
        // The friend is added only if missing, so an account already on the cloud is not added
        // twice.
        if (cloud.userId(friend) == null) cloud.addUser(friend, "Passw0rd1", "Friend")
        val iotId = cloud.addDevice(friend, "Garage", true)
        // Logs in as the friend and waits until the login callback succeeds; the share below is
        // made from that session.
        Await<AKUserInfo>().also { ArgusSdk.auth!!.passwordLogin("86", 1, friend, "Passw0rd1", it) }.ok()
        Await<String>().also { AKThingManager.batchShareDeviceToUser(CloudServer.SEED_PHONE, "86", null, listOf(iotId), it) }.ok()
        // Signing the seed user in comes after the share, so the feedback calls that follow are
        // made as the seed user.
        MineTestEnv.startLoggedIn()
        // Called inside runBlocking, so the submit has finished before the list is read on the
        // next line.
        runBlocking { FeedBackManagerApi.feedBackSubmit("1", "Other", null, null, "No sound", null, null, null, null, null, null, null) }
        // The reply targets the feedback found by its detail text, which gives the user an
        // unanswered reply to read.
        cloud.replyFeedback(runBlocking { FeedBackManagerApi.getFeedBackList(1, 20) }!!.records!!.first { it.detail == "No sound" }.id, "Fixed")
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        val entries = page.current()!!.requireView().findViewById<RecyclerView>(R.id.mine_recycler_view)
        fun dots(): List<Boolean> {
            entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            entries.layout(0, 0, 1080, 1920)
            // Each of the six rows' red dot is read with isShown, so a dot inside a hidden parent
            // counts as off.
            return (0..5).map { entries.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.iv_red_point).isShown }
        }
        // Dots are expected on rows 1 to 3, which are the share, update check and help and
        // feedback entries (see the order in MineTabFromMainScreenTest); message, settings and
        // about have none.
        MineTestEnv.waitFor("red dots") { dots() == listOf(false, true, true, true, false, false) }
    }
}
