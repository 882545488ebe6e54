/*
 * Runs the share home page on its "from friend" tab from start to finish. An owner account shares
 * a new camera with a friend account through AKThingManager, and then the friend logs in. The
 * tab's list must show the pending invitation, accept it through the confirmation dialog, and then
 * report it as accepted by the cloud. An MQTT property observer is registered before the page
 * opens, so after the accept a property that the camera reports must reach it.
 */
package com.zalnolio.share

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.AkMqttSubscriberManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.share.presentation.page.ShareHomeFragment
import com.zalnolio.share.presentation.page.friendinvitation.ShareFromFriendFragment
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.Wait
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.manager.listener.IAKThingObserverListener
import java.util.concurrent.CopyOnWriteArrayList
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
 * Share home (feature_share_nav_graph), tab "from friend": a pending invitation is accepted, and the
 * accepted device's MQTT reports then reach the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareFromFriendFragmentTest {

    /**
     * Koin gets the feature's modules before each test and is stopped after it, because startKoin
     * fails while a context from an earlier test is still running.
     */
    @Before fun koin() { startKoin { modules(featureShareModules) } }
    @After fun noKoin() { stopKoin() }

    @Test
    fun friendAcceptsAPendingInvitation() {
        // Each account is added only when the cloud does not know it yet, so this setup also works
        // against a cloud that already holds them.
        val cloud = ThingTestEnv.login(CloudServer.SEED_PHONE)
        val owner = "13900000044"
        val friend = "13900000045"
        if (cloud.userId(owner) == null) cloud.addUser(owner, "Passw0rd1", "Owner")
        if (cloud.userId(friend) == null) cloud.addUser(friend, "Passw0rd1", "Friend")
        val iotId = cloud.addDevice(owner, "Nursery", true)
        // Wait turns the callback into a blocking result: ok() returns only once the share call
        // has answered.
        ThingTestEnv.login(owner, cloud)
        Wait<String>().also { AKThingManager.batchShareDeviceToUser(friend, "86", null, listOf(iotId), it) }.ok()
        // From here on, the session belongs to the friend, who sees the invitation as pending.
        ThingTestEnv.login(friend, cloud)
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val app = RuntimeEnvironment.getApplication()
        val camera = ThingTestEnv.device(cloud)
        // The observer adds reports from its callback while the test thread reads them in the last
        // wait, so the list has to tolerate concurrent access.
        val reports = CopyOnWriteArrayList<String>()
        val observer = object : IAKThingObserverListener {
            override fun onProperty(message: String) { reports.add(message) }
            override fun onEvent(message: String) {}
            override fun onAction(message: String) {}
            override fun onInfo(message: String) {}
        }
        // The observer and a connected client have to exist before the accept, so that the
        // subscription made on accept can deliver.
        AkMqttSubscriberManager.addAKThingObserverListener(observer)
        AKMqtt.initMqttClient()
        ThingTestEnv.waitFor("mqtt connected") { AKMqtt.isConnected() }

        // pageIndex 1 opens the home page on the tab this test needs.
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_share_nav_graph, bundleOf("pageIndex" to 1))).setup().get()
        val home = page.current() as ShareHomeFragment
        var tab: ShareFromFriendFragment? = null
        // The tab fragment can exist before its view does, so the wait looks for an instance that
        // already has one.
        ThingTestEnv.waitFor("from-friend tab") {
            tab = home.childFragmentManager.fragments.filterIsInstance<ShareFromFriendFragment>().firstOrNull { it.view != null }
            tab != null
        }
        val list = tab!!.requireView().findViewById<RecyclerView>(R.id.rv_device)
        // the header row (to the invitation history) and the invitation
        ThingTestEnv.waitFor("invitation shown") { (list.adapter?.itemCount ?: 0) == 2 }
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Nursery", row.findViewById<TextView>(R.id.tv_device_name).text.toString())
        val state = row.findViewById<TextView>(R.id.tv_state)
        assertEquals(app.getString(com.zalnolio.str.R.string.imi_to_be_accepted), state.text.toString())

        // Tapping the state label opens the accept dialog, and its positive button confirms the
        // accept.
        state.performClick()
        ThingTestEnv.waitFor("accept dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive).performClick()

        // The holder is looked up again on each poll because the row is rebound after the accept,
        // and an accepted invitation shows an empty state label.
        ThingTestEnv.waitFor("accepted") {
            list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_state)?.text?.isEmpty() == true
        }
        // Checks the cloud's own record, not just the UI: the single invitation for this device
        // must carry the accept status.
        val mine = Wait<List<AKShareInviteInfo>>().also { AKThingManager.getDeviceSharedListFromUser(it) }.ok()!!
        assertEquals(AKShareInviteInfo.InvitationStatus.ACCEPT.value, mine.single { it.iotId == iotId }.inviteStatus)

        // subscribed on accept: the camera's battery report arrives
        ThingTestEnv.waitFor("property report") {
            // The report is sent again on every poll because the subscription may not be active
            // for the first one. The short sleep gives the broker time to deliver before the list
            // is checked.
            camera.reportProperty(iotId, 10002, "{\"value\":55}")
            Thread.sleep(50)
            reports.any { it.contains(iotId) }
        }
        // The observer, the MQTT connection and the camera are released so that none of them
        // carries over into the next test.
        AkMqttSubscriberManager.removeAKThingObserverListener(observer)
        AKMqtt.disconnect()
        camera.detach()
    }
}
