/*
 * Starts the real application and main activity against a test cloud made for each test instance.
 * It signs in by writing the seed user's login JSON to DataStore, switches the bottom navigation
 * to the mine graph, and then walks the share, invitation and feedback pages with real taps. The
 * helpers build on each other. openMineTab sets up services and the session, rows lays a list out
 * and returns every bound row, and page waits for a destination label and returns that page's
 * view. fromFriendTab and feedbackHistory put data on the cloud before opening their page. settle
 * takes a timeout in milliseconds and an optional condition.
 */
package com.zalnolio.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackUiState
import com.zalnolio.mine.presentation.page.helpandfeedback.ProblemFeedbackViewModel
import com.zalnolio.share.presentation.page.friendinvitation.ShareFromFriendFragment
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.navHost
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.application.ArgusApplication
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zenmerel.common.utils.AKDataStoreUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.cloud.CloudServer

/** The app as it starts (manifest application, main activity), signed in: the bottom nav's mine tab. */
@RunWith(RobolectricTestRunner::class)
class MineTabFromMainScreenTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own cloud, which tearDown
     * stops.
     */
    private val cloud = AppTestSupport.startCloud()

    @After
    fun tearDown() {
        cloud.stop()
        AppTestSupport.flushDataStore()
        stopKoin()
    }

    private fun openMineTab(): ArgusMainActivity {
        // Service addresses, privacy consent and the stored login are all written before
        // initThirdPart runs and before the activity is built.
        AppTestSupport.setServices(cloud.baseUrl())
        AppTestSupport.setPrivacyAccepted()
        AKDataStoreUtil.saveData("argus_userinfo", cloud.loginJson(CloudServer.SEED_PHONE))
        (AppTestSupport.app as ArgusApplication).initThirdPart()
        // A 2000 ms settle with no condition runs pending work after initThirdPart, before the
        // activity is built.
        settle(2000)

        val activity = Robolectric.buildActivity(ArgusMainActivity::class.java).setup().get()
        // The start destination must be HomeFragment before the tab is switched; this wait's
        // result is not asserted, but the mine check below is.
        settle(5000) { destinationLabel(activity) == "HomeFragment" }
        // Setting selectedItemId acts like a tap on that bottom navigation item, which leads to
        // the mine graph's start page.
        activity.findViewById<BottomNavigationView>(com.zalnolio.smarthome.R.id.bottomNav).selectedItemId =
            com.zalnolio.smarthome.R.id.mineNavGraph
        assertTrue(settle(5000) { destinationLabel(activity) == "MineFragment" })
        return activity
    }

    /** The list's rows, laid out on a phone-sized screen. */
    private fun rows(list: RecyclerView, n: Int): List<View> {
        // Waits for at least n items, then lays the list out at 1080x1920 so rows get view
        // holders. Every position is read with !!, so all items must fit in that height.
        assertTrue(settle(10000) { (list.adapter?.itemCount ?: 0) >= n })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Me tab → share: the page of the nav destination, once it is [label]. */
    private fun page(activity: ArgusMainActivity, label: String): View {
        // The label alone is not enough: the fragment's view must also exist. The label is the
        // failure message if the wait times out.
        assertTrue(label, settle(10000) { destinationLabel(activity) == label && AppTestSupport.currentFragment(activity)?.view != null })
        return AppTestSupport.currentFragment(activity)!!.requireView()
    }

    /** Two shares of a camera (to a phone number, then to that recent contact): back on share home, one back leaves the share pages. */
    @Test
    fun finishedSharesLeaveTheBackStack() {
        // The friend account is created if missing, so the typed phone number belongs to a real
        // user.
        val friend = "13900000064"
        if (cloud.userId(friend) == null) cloud.addUser(friend, "Passw0rd1", "Friend")
        val activity = openMineTab()
        // Row 1 of the mine list is the share entry, as headerAndEntriesOpenTheirPages maps it.
        rows(activity.findViewById(R.id.mine_recycler_view), 2)[1].performClick()
        // Goes from share home to the first device and its add button, and returns the share
        // method page; it is called once for each of the two shares.
        fun shareMethod(): View {
            rows(page(activity, "ShareHomeFragment").findViewById(R.id.rv_device), 1)[0].performClick()
            page(activity, "ShareDeviceDetailFragment").findViewById<View>(R.id.iv_add).performClick()
            return page(activity, "ShareOperateFragment")
        }
        shareMethod().findViewById<View>(R.id.tv_phone_invitation).performClick()
        val invite = page(activity, "PhoneInvitationFragment")
        // the page focuses its phone field 200 ms after it shows
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        invite.findViewById<EditText>(R.id.et_phone).setText(friend)
        // tv_rebind sends the phone invitation, which is the first share.
        invite.findViewById<View>(R.id.tv_rebind).performClick()
        // The second share goes the same way but uses the first recent contact, which must be
        // there after the first share.
        rows(shareMethod().findViewById(R.id.rv_recent_contacts), 1)[0].findViewById<View>(R.id.tv_share).performClick()
        page(activity, "ShareHomeFragment")
        // A single back press from share home must reach MineFragment, so no finished share page
        // may stay in between.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(settle(3000) { destinationLabel(activity) == "MineFragment" })
    }

    /** Share page → Select on each tab (batch share, batch delete of two cameras shared with the user): a tapped row's mark differs from an untapped one's. */
    @Test
    fun batchPagesMarkTheSelectedRow() {
        val owner = "13900000068"
        if (cloud.userId(owner) == null) cloud.addUser(owner, "Passw0rd1", "Owner")
        // Two of the owner's devices are shared to the seed user, which gives the delete tab the
        // two invitations it needs.
        for (name in listOf("Porch", "Attic")) cloud.shareDevice(cloud.addDevice(owner, name, true), CloudServer.SEED_PHONE)
        val activity = openMineTab()
        rows(activity.findViewById(R.id.mine_recycler_view), 2)[1].performClick()
        // Each triple gives the share home tab index, the batch page expected after Select, and
        // that page's list id.
        for ((tab, label, list) in listOf(Triple(0, "BatchShareDeviceFragment", R.id.rv_device), Triple(1, "BatchDeleteInvitationFragment", R.id.rv_invitation))) {
            // The tab is selected first and Select (iv_right) is tapped after, so it opens that
            // tab's batch page.
            page(activity, "ShareHomeFragment").apply { findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select() }
                .findViewById<View>(R.id.iv_right).performClick()
            rows(page(activity, label).findViewById(list), 2)[0].performClick()
            settle(500)
            // Only row 0 was tapped; after a fresh layout both marks must be shown, and their
            // current drawables' constant states must differ.
            val marks = rows(page(activity, label).findViewById(list), 2).map { it.findViewById<android.widget.ImageView>(R.id.iv_select) }
            assertTrue(label, marks.all { it.isShown } && marks[0].drawable?.current?.constantState != marks[1].drawable?.current?.constantState)
            // Back returns to share home for the next tab.
            activity.onBackPressedDispatcher.onBackPressed()
            // Select takes one tap per 500 ms
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        }
    }

    /** A friend's pending invitation on the share page's "from friend" tab: its state text stands out from its button. */
    /** [owner] shares [cameras] with the seed user; the seed user opens the share page's "from friend" tab. */
    private fun fromFriendTab(owner: String, cameras: List<String>): Pair<ArgusMainActivity, () -> View?> {
        // Creates the owner if missing, adds one device per camera name, logs in as the owner and
        // shares all the devices to the seed user in one batch call, waiting until it is done;
        // only then does the app open as the seed user.
        if (cloud.userId(owner) == null) cloud.addUser(owner, "Passw0rd1", "Owner")
        val iotIds = cameras.map { cloud.addDevice(owner, it, true) }
        com.zenmerel.thing.ThingTestEnv.login(owner, cloud)
        com.zenmerel.thing.Wait<String>().also {
            com.zenmerel.thing.manager.AKThingManager.batchShareDeviceToUser(CloudServer.SEED_PHONE, "86", null, iotIds, it)
        }.ok()
        val activity = openMineTab()
        rows(activity.findViewById(R.id.mine_recycler_view), 2)[1].performClick()
        page(activity, "ShareHomeFragment").findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // Returns the activity and a lambda that looks up the from-friend fragment among the
        // current page's children each time it is called, since that fragment may not exist yet.
        return activity to { AppTestSupport.currentFragment(activity)!!.childFragmentManager.fragments.filterIsInstance<ShareFromFriendFragment>().firstOrNull()?.view }
    }

    @Test
    fun pendingInvitationStateIsReadable() {
        val (activity, tab) = fromFriendTab("13900000065", listOf("Nursery"))
        assertTrue(settle(5000) { tab() != null })
        // Row 1 of the list, with two rows awaited, holds the invitation's state text.
        val state = rows(tab()!!.findViewById(R.id.rv_device), 2)[1].findViewById<TextView>(R.id.tv_state)
        assertEquals(activity.getString(com.zalnolio.str.R.string.imi_to_be_accepted), state.text.toString())
        // The state's background is cast to GradientDrawable, so the layout must give it one; its
        // fill colour must differ from the text colour.
        assertTrue((state.background as android.graphics.drawable.GradientDrawable).color?.defaultColor != state.currentTextColor)
    }

    /** The invitation history of many cameras, one accepted: scrolled through, each pending row (a reused one too) reads Accept. */
    @Test
    fun scrolledInvitationHistoryKeepsEachRowsWord() {
        // Sixteen cameras (Cam 1 to Cam 16) give a history long enough to scroll and reuse rows.
        val (activity, tab) = fromFriendTab("13900000066", (1..16).map { "Cam $it" })
        assertTrue(settle(5000) { tab()?.findViewById<RecyclerView>(R.id.rv_device)?.findViewHolderForAdapterPosition(0) != null })
        // Tapping the tab's first row opens the invitation history.
        tab()!!.findViewById<RecyclerView>(R.id.rv_device).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val history = page(activity, "InvitationHistoryRecordFragment").findViewById<RecyclerView>(R.id.rv_history)
        fun state(row: Int) = history.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<TextView>(R.id.tv_state)
        assertTrue(settle(10000) { state(0) != null })
        // Tapping row 0's state opens a confirm dialog; yes() reads the showing dialog again on
        // each poll.
        state(0)!!.performClick()
        val yes = { AppTestSupport.showingDialog()?.findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive) }
        assertTrue(settle(3000) { yes() != null })
        yes()!!.performClick()
        val accepted = activity.getString(com.zalnolio.str.R.string.imi_accepted)
        // Row 0 must read Accepted before scrolling, which is why only rows 1 to 15 are checked
        // against Accept below.
        assertTrue(settle(10000) { state(0)?.text?.toString() == accepted })
        val accept = activity.getString(com.zalnolio.str.R.string.imi_accept)
        // 30 steps of 150 px, each settled for 50 ms. After each step every bound row from 1 to 15
        // must still read Accept, so a reused holder still showing Accepted fails.
        repeat(30) {
            history.scrollBy(0, 150)
            settle(50)
            for (row in 1 until 16) state(row)?.let { assertEquals("row $row", accept, it.text.toString()) }
        }
    }

    /** Each view is shown with a size, and none is drawn over another (in [page]'s coordinates: the page may scroll). */
    private fun assertReadable(page: View, views: List<View>) {
        // Each view's own bounds are mapped into the page's coordinates; a view that is not shown
        // or has zero size fails before any overlap check.
        val rects = views.map { v ->
            android.graphics.Rect(0, 0, v.width, v.height).also {
                assertTrue("$v not shown", v.isShown && !it.isEmpty)
                (page as android.view.ViewGroup).offsetDescendantRectToMyCoords(v, it)
            }
        }
        // Each pair is compared once (j starts at i+1), so n views take n(n-1)/2 checks; the nine
        // views of the feedback thread take 36.
        for (i in rects.indices) for (j in i + 1 until rects.size)
            assertFalse("${views[i]} over ${views[j]}", android.graphics.Rect.intersects(rects[i], rects[j]))
    }

    /** One feedback sent (with the cloud's [reply], if any), then Me tab → help and feedback → history, its first row shown. */
    private fun feedbackHistory(reply: String? = null): Pair<ArgusMainActivity, View> {
        val activity = openMineTab()
        val send = ProblemFeedbackViewModel()
        send.feedBackSubmit("2", "App experience", null, null, "Video stutters", null, null, null, null, null, "Robolectric", "15")
        assertTrue(settle(10000) { send.uiStateFlow.value.problemFeedbackUiState is ProblemFeedbackUiState.SubmitSuccess })
        // The reply, when one is given, goes to the new feedback's id from SubmitSuccess,
        // converted with toInt.
        if (reply != null) cloud.replyFeedback((send.uiStateFlow.value.problemFeedbackUiState as ProblemFeedbackUiState.SubmitSuccess).data.toInt(), reply)
        // Row 3 of the mine list is help and feedback, so rows waits for at least four entries.
        rows(activity.findViewById(R.id.mine_recycler_view), 4)[3].performClick()
        page(activity, "HelpAndFeedbackFragment")
        // The title bar's right icon on help and feedback opens the history page.
        activity.findViewById<View>(R.id.title_bar).findViewById<View>(R.id.iv_right).performClick()
        val history = page(activity, "FeedbackHistoryRecordFragment")
        assertTrue(settle(10000) { history.findViewById<RecyclerView>(R.id.rv_record).findViewHolderForAdapterPosition(0) != null })
        return activity to history
    }

    /** Help and feedback → history → a feedback with a reply: the page and each message's name, time and text can be read. */
    @Test
    fun feedbackThreadKeepsEachTextReadable() {
        // With a reply already sent, the thread holds two messages once the user's message is
        // added, so row 1 exists.
        val (activity, history) = feedbackHistory("Please update the app")
        val records = history.findViewById<RecyclerView>(R.id.rv_record)
        records.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item).performClick()
        val detail = page(activity, "FeedbackDetailFragment")
        detail.findViewById<EditText>(R.id.et_content).setText("Still stutters today")
        detail.findViewById<View>(R.id.tv_submit).performClick()
        val thread = detail.findViewById<RecyclerView>(R.id.rv_dialogue)
        // Waits for row 1 and for no pending layout, so the views checked below have their final
        // sizes.
        assertTrue(settle(10000) { thread.findViewHolderForAdapterPosition(1) != null && !activity.window.decorView.isLayoutRequested })
        // Nine views are checked together: the page's position, detail and create-time texts, plus
        // the name, time and text of rows 0 and 1.
        assertReadable(detail, listOf(R.id.tv_position, R.id.tv_detail, R.id.tv_create_time).map { detail.findViewById<View>(it) } +
            (0..1).flatMap { row -> listOf(R.id.name_text, R.id.time_text, R.id.content_text).map { thread.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(it) } })
    }

    /** Feedback history → Edit: a tap on a feedback's text selects its row, and the bar's Delete deletes it. */
    @Test
    fun feedbackHistoryDeletesTheTappedRow() {
        val (activity, history) = feedbackHistory()
        val edit = activity.findViewById<View>(R.id.title_bar).findViewById<View>(R.id.iv_right)
        val records = history.findViewById<RecyclerView>(R.id.rv_record)
        // the title bar's icon takes one tap per half second
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        // The same icon was tapped on help and feedback; after 600 ms this tap turns edit mode on.
        edit.performClick()
        assertTrue(settle(3000) { !activity.window.decorView.isLayoutRequested })
        // The tap lands on the row's text, so selecting must work from that spot in edit mode.
        com.zalnolio.home.tap(records.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.content_text))
        assertTrue(settle(3000) { !activity.window.decorView.isLayoutRequested })
        val delete = activity.getString(com.zalnolio.str.R.string.imi_delete)
        // The Delete label is found among the delete bar's descendant views by its string.
        com.zalnolio.home.tap(AppTestSupport.views(history.findViewById(R.id.cl_delete)).first { it is TextView && it.text.toString() == delete })
        val yes = { AppTestSupport.showingDialog()?.findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive) }
        assertTrue(settle(3000) { yes() != null })
        yes()!!.performClick()
        // An empty list means the one feedback sent to this test's own cloud was deleted.
        assertTrue(settle(10000) { records.adapter?.itemCount == 0 })
    }

    @Test
    fun mineTabShowsTheSignedInUser() {
        val activity = openMineTab()
        val nick = activity.findViewById<TextView>(R.id.mine_header_info_title)
        // Polled because the nickname arrives after the tab opens; the assertion that follows
        // gives a clearer failure message.
        assertTrue(settle(10000) { nick?.text?.toString() == "Demo User" })
        assertEquals("Demo User", nick.text.toString())
        val first = activity.findViewById<RecyclerView>(R.id.mine_recycler_view)
        // Waits for the first entry and for no pending layout, so the sizes and positions are
        // final.
        assertTrue(settle(5000) { first.findViewHolderForAdapterPosition(0) != null && !activity.window.decorView.isLayoutRequested })
        // the header's avatar, name and device count, and the first entry's title
        assertReadable(activity.window.decorView, listOf(R.id.mine_header_info_header, R.id.mine_header_info_title, R.id.mine_header_info_detail).map { activity.findViewById<View>(it) } +
            first.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mine_item_title))
    }

    /** The header and each entry open their page; back returns to the tab. */
    @Test
    fun headerAndEntriesOpenTheirPages() {
        val activity = openMineTab()
        // A negative row taps the header instead of an entry. The label is read even if the settle
        // times out, so a tap that goes nowhere returns MineFragment and fails the comparison; the
        // page is then popped.
        fun open(row: Int): String? {
            val entries = activity.findViewById<RecyclerView>(R.id.mine_recycler_view)
            entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            entries.layout(0, 0, 1080, 1920)
            (if (row < 0) activity.findViewById(R.id.mine_header_info_view) else
                entries.findViewHolderForAdapterPosition(row)!!.itemView).performClick()
            settle(3000) { destinationLabel(activity) != "MineFragment" }
            return destinationLabel(activity).also {
                navHost(activity)!!.navController.popBackStack()
                assertTrue(settle(3000) { destinationLabel(activity) == "MineFragment" })
            }
        }
        // Rows -1 to 5 map in order to the header's user info, then message, share, update check,
        // help and feedback, settings and about.
        assertEquals(listOf("UserInfoFragment", "MessageFragment", "ShareHomeFragment", "CheckUpdateFragment",
            "HelpAndFeedbackFragment", "SettingFragment", "AboutFragment"), (-1..5).map { open(it) })
    }
}
