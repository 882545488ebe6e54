/*
 * Binds WeChat ids to an account that setUp logs into with the server's seeded phone and password.
 * confirm opens the confirm-association page inside the account graph with a WeChat id and presses
 * confirm. The first id returns to home. A second id on the same account leads to the conflict
 * page, whose replacement button returns to home. tearDown stops Koin and the server so the next
 * test can start both again.
 */
package com.zalnolio.account

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.os.bundleOf
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.application.ArgusApplication
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.cloud.CloudServer

/** Binding a WeChat account to the logged-in account, and replacing a bound one after the conflict page. */
@RunWith(RobolectricTestRunner::class)
class WeChatBindingTest {
    private val cloud = AppTestSupport.startCloud()
    private lateinit var activity: ArgusMainActivity

    @Before
    fun setUp() {
        AppTestSupport.setServices(cloud.baseUrl())
        AppTestSupport.setPrivacyAccepted()
        (AppTestSupport.app as ArgusApplication).initThirdPart()
        settle(2000)
        activity = Robolectric.buildActivity(ArgusMainActivity::class.java).setup().get()
        settle(5000) { destinationLabel(activity) == "PasswordLoginFragment" }
        activity.findViewById<EditText>(R.id.et_phone).setText(CloudServer.SEED_PHONE)
        activity.findViewById<EditText>(R.id.et_password).setText(CloudServer.SEED_PASSWORD)
        activity.findViewById<CompoundButton>(R.id.checkbox).isChecked = true
        activity.findViewById<View>(R.id.bt_login).performClick()
        // The home wait is not asserted here. If the login does not land, a navigation assertion
        // in the test is the one that fails.
        settle(10000) { destinationLabel(activity) == "HomeFragment" }
    }

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    private fun confirm(wechatId: String) {
        // the page is reached inside the account graph (LoginFragment's action)
        val nav = AppTestSupport.navHost(activity)!!.navController
        // Navigating to the graph first makes its start destination current, so NavController can
        // resolve the LoginFragment action id below from there.
        nav.navigate(R.id.accountNavGraph)
        nav.navigate(R.id.action_loginFragment_to_confirmAssociatedAccountFragment, bundleOf("thirdLoginId" to wechatId, "thirdType" to "wechat"))
        assertTrue(settle(2000) { destinationLabel(activity) == "ConfirmAssociatedAccountFragment" })
        AppTestSupport.currentFragment(activity)!!.requireView().findViewById<View>(R.id.bt_confirm_associated_account).performClick()
    }

    @Test
    fun bindThenReplaceAfterTheConflictPage() {
        confirm("wx-first")
        assertTrue(settle(5000) { destinationLabel(activity) == "HomeFragment" })

        confirm("wx-second")
        // wx-second, on an account already bound to wx-first, must lead to the conflict page
        // instead of binding straight away.
        assertTrue(settle(5000) { destinationLabel(activity) == "AccountConflictReplacementFragment" })
        AppTestSupport.currentFragment(activity)!!.requireView().findViewById<View>(R.id.bt_confirm_replacement).performClick()
        assertTrue(settle(5000) { destinationLabel(activity) == "HomeFragment" })
    }
}
