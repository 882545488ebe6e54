/*
 * Sets up an owner whose device is shared with a friend, plus a third user. It waits for the app
 * config, then opens the share graph and navigates by deep link to that device's share detail
 * page. The page must list the friend with the to-be-accepted text and show the device name. From
 * there the add button leads through the share method page, which has the friend as its one recent
 * contact, to the phone invitation. That invitation is sent to the third user's phone. Finally,
 * logged in as the third user, the test checks that the device is in their received list with the
 * ADD status. Koin with the share modules runs only for the duration of the test.
 */
package com.zalnolio.share

import android.app.Application
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.share.presentation.page.ShareHomeFragment
import com.zalnolio.share.presentation.page.shareoperate.PhoneInvitationFragment
import com.zalnolio.share.presentation.page.shareoperate.ShareDeviceDetailFragment
import com.zalnolio.share.presentation.page.shareoperate.ShareOperateFragment
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.Wait
import com.zenmerel.thing.manager.AKThingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * A device's share page opened by its deep link (shareDeviceDetailFragment?iotId=): the people it is
 * shared with; adding one goes through the share method page (recent contacts) to the phone invitation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareDeviceDetailFragmentTest {

    /**
     * The share pages resolve dependencies from these modules, so Koin is started before the
     * activity and stopped afterwards.
     */
    @Before fun koin() { startKoin { modules(featureShareModules) } }
    @After fun noKoin() { stopKoin() }

    /**
     * Measures and lays out a view at 1080×1920 so a RecyclerView creates the holders that
     * findViewHolderForAdapterPosition returns.
     */
    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    @Test
    fun detailByDeepLinkThenInviteAnotherPhone() {
        val cloud = ThingTestEnv.login(CloudServer.SEED_PHONE)
        val owner = "13900000034"
        val friend = "13900000035"
        val other = "13900000036"
        // A user is added only when cloud.userId finds none for the phone, so the setup does not
        // add the same phone twice.
        for ((a, n) in listOf(owner to "Owner", friend to "Friend", other to "Other"))
            if (cloud.userId(a) == null) cloud.addUser(a, "Passw0rd1", n)
        val iotId = cloud.addDevice(owner, "Study", true)
        ThingTestEnv.login(owner, cloud)
        // Sharing with the friend before the pages open gives the detail page its one row and the
        // share method page its one recent contact.
        Wait<String>().also { AKThingManager.batchShareDeviceToUser(friend, "86", null, listOf(iotId), it) }.ok()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        var configured = false
        // The wait requires both the init callback and a non-null phonePattern, so the config is
        // loaded before the host activity is built.
        AppConfigManager.initConfig { configured = true }
        ThingTestEnv.waitFor("app config") { configured && AppConfigManager.phonePattern != null }
        val app = RuntimeEnvironment.getApplication()

        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_share_nav_graph)).setup().get()
        // The deep link carries the device id as the iotId query parameter, which the detail page
        // is expected to read.
        page.host.navController.navigate(Uri.parse("android-app://navigation/shareDeviceDetailFragment?iotId=$iotId"))
        ThingTestEnv.waitFor("detail page") { page.current() is ShareDeviceDetailFragment }
        val detail = page.current()!!.requireView()
        val friends = detail.findViewById<RecyclerView>(R.id.rv_friend)
        // Layout happens only once the single shared row is in the adapter, so the view holder
        // exists.
        ThingTestEnv.waitFor("shared with") { (friends.adapter?.itemCount ?: 0) == 1 }
        layout(friends)
        val row = friends.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Friend", row.findViewById<TextView>(R.id.tv_user_name).text.toString())
        // The friend has not accepted, so the mobile text ends with the to-be-accepted string
        // resource.
        assertTrue(row.findViewById<TextView>(R.id.tv_mobile).text.toString()
            .endsWith(app.getString(com.zalnolio.str.R.string.imi_to_be_accepted)))
        assertEquals("Study", detail.findViewById<TextView>(R.id.tv_device_name).text.toString())

        // iv_add opens the share method page for this device.
        detail.findViewById<View>(R.id.iv_add).performClick()
        ThingTestEnv.waitFor("share method page") { page.current() is ShareOperateFragment }
        val operate = page.current()!!.requireView()
        val recent = operate.findViewById<RecyclerView>(R.id.rv_recent_contacts)
        // The friend, shared with during setup, is the only recent contact.
        ThingTestEnv.waitFor("recent contacts") { (recent.adapter?.itemCount ?: 0) == 1 }
        layout(recent)
        assertEquals("Friend", recent.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_user_name).text.toString())

        operate.findViewById<View>(R.id.tv_phone_invitation).performClick()
        ThingTestEnv.waitFor("phone invitation page") { page.current() is PhoneInvitationFragment }
        val invite = page.current()!!.requireView()
        // The third user's phone is typed in. The send button must be enabled for it before it is
        // clicked.
        invite.findViewById<EditText>(R.id.et_phone).setText(other)
        val send = invite.findViewById<View>(R.id.tv_rebind)
        assertTrue(send.isEnabled)
        send.performClick()
        // Sending returns to share home. The result is then read from the cloud under the invited
        // user's login.
        ThingTestEnv.waitFor("back on share home") { page.current() is ShareHomeFragment }

        ThingTestEnv.login(other, cloud)
        val got = Wait<List<AKShareInviteInfo>>().also { AKThingManager.getDeviceSharedListFromUser(it) }.ok()!!
        // Exactly one received entry must have this iotId, and its inviteStatus must equal the
        // value of InvitationStatus.ADD.
        assertEquals(AKShareInviteInfo.InvitationStatus.ADD.value, got.single { it.iotId == iotId }.inviteStatus)
    }
}
