/*
 * Sets up an owner with two devices, Attic and Basement, and shares Attic with a friend. The share
 * graph's "my shares" tab must then show one share count for Attic and the not-shared text for
 * Basement. The test goes from share home to the batch share page, picks Basement, and shares it
 * with the one recent contact on the share method page. It ends by logging in as the friend and
 * checking that both devices are in the friend's received list. Koin with the share modules is
 * started before the test and stopped after it.
 */
package com.zalnolio.share

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.share.presentation.page.ShareHomeFragment
import com.zalnolio.share.presentation.page.mineshare.BatchShareDeviceFragment
import com.zalnolio.share.presentation.page.mineshare.MineShareDevicesFragment
import com.zalnolio.share.presentation.page.shareoperate.ShareOperateFragment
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
import stubs.cloud.CloudServer

/**
 * Share home, tab "my shares": my devices with their share counts; the batch page picks devices and
 * shares them with a recent contact.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineShareDevicesFragmentTest {

    /**
     * The share pages get their dependencies from Koin, so the modules are loaded before the
     * activity is built.
     */
    @Before fun koin() { startKoin { modules(featureShareModules) } }
    @After fun noKoin() { stopKoin() }

    /**
     * Waits for exactly n adapter items, lays the list out at 1080×1920 and returns the item views
     * for positions 0 until n. A position without a holder fails the non-null assertion.
     */
    private fun rows(list: RecyclerView, n: Int): List<View> {
        ThingTestEnv.waitFor("$n rows") { (list.adapter?.itemCount ?: 0) == n }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until n).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun batchShareToARecentContact() {
        // The seed login supplies the cloud handle used to create the users and devices.
        val cloud = ThingTestEnv.login(CloudServer.SEED_PHONE)
        val owner = "13900000024"
        val friend = "13900000025"
        // A user is created only when none exists for the phone, so the setup does not add the
        // same phone twice.
        for ((a, n) in listOf(owner to "Owner", friend to "Friend"))
            if (cloud.userId(a) == null) cloud.addUser(a, "Passw0rd1", n)
        // Both devices are created for the owner. Attic is shared now, Basement only later through
        // the batch page.
        val shared = cloud.addDevice(owner, "Attic", true)
        val other = cloud.addDevice(owner, "Basement", true)
        ThingTestEnv.login(owner, cloud)
        // the friend becomes a recent contact
        Wait<String>().also { AKThingManager.batchShareDeviceToUser(friend, "86", null, listOf(shared), it) }.ok()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val app = RuntimeEnvironment.getApplication()

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_share_nav_graph)).setup().get()
        val home = page.current() as ShareHomeFragment
        var tab: MineShareDevicesFragment? = null
        ThingTestEnv.waitFor("my shares tab") {
            tab = home.childFragmentManager.fragments.filterIsInstance<MineShareDevicesFragment>().firstOrNull { it.view != null }
            tab != null
        }
        // Maps each row's device name to its share count text, so the checks do not depend on row
        // order.
        val counts = rows(tab!!.requireView().findViewById(R.id.rv_device), 2).associate {
            it.findViewById<TextView>(R.id.tv_device_name).text.toString() to it.findViewById<TextView>(R.id.tv_share_count).text.toString()
        }
        // Attic was shared with one user, so its count reads one person. Basement has not been
        // shared and shows the not-shared string resource.
        assertEquals("Shared with 1 person", counts["Attic"])
        assertEquals(app.getString(com.zalnolio.str.R.string.imi_not_shared), counts["Basement"])

        // iv_right on the share home header opens the batch share page.
        home.requireView().findViewById<View>(R.id.iv_right).performClick()
        ThingTestEnv.waitFor("batch share page") { page.current() is BatchShareDeviceFragment }
        val batch = page.current()!!.requireView()
        // The row is picked by its name, because the order of the two devices is not checked.
        val pick = rows(batch.findViewById(R.id.rv_device), 2)
            .single { it.findViewById<TextView>(R.id.tv_device_name).text.toString() == "Basement" }
        pick.performClick()
        // With Basement selected, cl_share leads on to the share method page.
        batch.findViewById<View>(R.id.cl_share).performClick()
        ThingTestEnv.waitFor("share method page") { page.current() is ShareOperateFragment }
        // The one recent contact is the friend, from the earlier share.
        val contact = rows(page.current()!!.requireView().findViewById(R.id.rv_recent_contacts), 1)[0]
        contact.findViewById<View>(R.id.tv_share).performClick()
        // Sharing returns to share home. The result is then read from the cloud, not from the
        // page.
        ThingTestEnv.waitFor("back on share home") { page.current() is ShareHomeFragment }

        // The friend's received list is read under the friend's own login.
        ThingTestEnv.login(friend, cloud)
        val got = Wait<List<AKShareInviteInfo>>().also { AKThingManager.getDeviceSharedListFromUser(it) }.ok()!!
        // Attic comes from the setup and Basement from the batch share, so the friend holds both
        // device ids.
        assertEquals(setOf(shared, other), got.map { it.iotId }.toSet())
    }
}
