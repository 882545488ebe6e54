/*
 * Sets up an owner who shares a device with a friend, then opens the share graph on the "from
 * friend" tab while logged in as the friend. Clicking the first of the two rows leads to the
 * invitation history, where the invitation is accepted and confirmed. The test then navigates
 * directly to the batch delete page, selects the single invitation and deletes it. Finally it
 * polls the friend's shared list until the device is no longer there. Koin is started with the
 * share modules before the test and stopped after it.
 */
package com.zalnolio.share

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.share.presentation.page.ShareHomeFragment
import com.zalnolio.share.presentation.page.friendinvitation.BatchDeleteInvitationFragment
import com.zalnolio.share.presentation.page.friendinvitation.InvitationHistoryRecordFragment
import com.zalnolio.share.presentation.page.friendinvitation.ShareFromFriendFragment
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.Wait
import com.zenmerel.thing.manager.AKThingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.cloud.CloudServer

/**
 * "From friend": the invitation history (reached from the list's header row) accepts a pending
 * invitation; the batch page then removes that shared device again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InvitationHistoryAndBatchDeleteTest {

    /**
     * The share pages resolve their dependencies from these modules, so Koin must be running
     * before the activity is built.
     */
    @Before fun koin() { startKoin { modules(featureShareModules) } }
    @After fun noKoin() { stopKoin() }

    /**
     * Waits until the adapter reports exactly n items, then lays the list out at 1080×1920 so view
     * holders exist. It returns the views for positions 0 until n and fails on a null holder.
     */
    private fun rows(list: RecyclerView, n: Int): List<View> {
        ThingTestEnv.waitFor("$n rows") { (list.adapter?.itemCount ?: 0) == n }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until n).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Waits for any dialog to be showing, then presses its horizontal positive button. The accept
     * step and the delete step both use it.
     */
    private fun confirm() {
        ThingTestEnv.waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive).performClick()
    }

    @Test
    fun acceptFromHistoryThenBatchRemove() {
        // The seed login returns the cloud handle used to create users and devices.
        val cloud = ThingTestEnv.login(CloudServer.SEED_PHONE)
        val owner = "13900000014"
        val friend = "13900000015"
        // A user is added only when cloud.userId has none for the phone, so running the setup
        // again does not add the same phone twice.
        for ((a, n) in listOf(owner to "Owner", friend to "Friend"))
            if (cloud.userId(a) == null) cloud.addUser(a, "Passw0rd1", n)
        val iotId = cloud.addDevice(owner, "Kitchen", true)
        // The owner, logged in, shares the device with the friend. ok() waits for the callback
        // result.
        ThingTestEnv.login(owner, cloud)
        Wait<String>().also { AKThingManager.batchShareDeviceToUser(friend, "86", null, listOf(iotId), it) }.ok()
        // The friend's login is the one the pages run under, so they list invitations the friend
        // received.
        ThingTestEnv.login(friend, cloud)
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val app = RuntimeEnvironment.getApplication()

        // pageIndex 1 selects the tab that the next wait looks for, ShareFromFriendFragment.
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_share_nav_graph, bundleOf("pageIndex" to 1))).setup().get()
        val home = page.current() as ShareHomeFragment
        var tab: ShareFromFriendFragment? = null
        ThingTestEnv.waitFor("from-friend tab") {
            // Only a tab fragment whose view has been created can be searched for its list, so
            // fragments without a view are skipped.
            tab = home.childFragmentManager.fragments.filterIsInstance<ShareFromFriendFragment>().firstOrNull { it.view != null }
            tab != null
        }
        // Two rows are expected here, and row 0 is the one that opens the history page.
        rows(tab!!.requireView().findViewById(R.id.rv_device), 2)[0].performClick()
        ThingTestEnv.waitFor("history page") { page.current() is InvitationHistoryRecordFragment }
        val history = page.current()!!.requireView().findViewById<RecyclerView>(R.id.rv_history)
        val row = rows(history, 1)[0]
        assertEquals("Kitchen", row.findViewById<TextView>(R.id.tv_device_name).text.toString())
        // Clicking the state of the single pending row and confirming accepts the invitation. The
        // wait then compares the row text with the accepted string resource.
        row.findViewById<View>(R.id.tv_state).performClick()
        confirm()
        val accepted = app.getString(com.zalnolio.str.R.string.imi_accepted)
        ThingTestEnv.waitFor("accepted in history") {
            history.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_state)?.text?.toString() == accepted
        }

        // Goes to the batch page through the nav action instead of through the UI.
        page.host.navController.navigate(R.id.action_shareHomeFragment_to_batchDeleteInvitationFragment)
        ThingTestEnv.waitFor("batch delete page") { page.current() is BatchDeleteInvitationFragment }
        val batch = page.current()!!.requireView()
        // Selecting the only invitation must make the delete bar visible before it is clicked and
        // confirmed.
        rows(batch.findViewById(R.id.rv_invitation), 1)[0].performClick()
        val delete = batch.findViewById<View>(R.id.cl_delete)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        confirm()
        // The removal finishes later, so the friend's shared list is fetched again until no entry
        // has the device's iotId.
        ThingTestEnv.waitFor("removed") {
            Wait<List<AKShareInviteInfo>>().also { AKThingManager.getDeviceSharedListFromUser(it) }.ok()!!.none { it.iotId == iotId }
        }
    }
}
