/*
 * Walks the account pages of the main activity against a local CloudServer seeded with one phone
 * and password. Each test starts from the password login page reached in setUp and follows
 * navigation by destination label. It covers password and SMS login, a wrong password,
 * country-code search, registration, password retrieval and the page for an unbound WeChat id.
 * Success means the home tab plus AKAuth.isLogin(). SMS codes are read back from the server with
 * lastSmsCode after the app requests them. tearDown stops the server, flushes the data store and
 * stops Koin, so the next test can start them again.
 */
package com.zalnolio.account

import android.graphics.Rect
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zenmerel.auth.AKAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The server is built per test instance, and JUnit makes one instance for each test method.
     */
    private val cloud = AppTestSupport.startCloud()
    private lateinit var activity: ArgusMainActivity

    @Before
    fun setUp() {
        AppTestSupport.setServices(cloud.baseUrl())
        AppTestSupport.setPrivacyAccepted()
        AppTestSupport.app.let { (it as com.zalnolio.smarthome.application.ArgusApplication).initThirdPart() }
        settle(2000)
        activity = Robolectric.buildActivity(ArgusMainActivity::class.java).setup().get()
        // setup() takes the activity through create, start and resume before the wait for the
        // login page.
        settle(5000) { destinationLabel(activity) == "PasswordLoginFragment" }
    }

    @After
    fun tearDown() {
        cloud.stop()
        AppTestSupport.flushDataStore()
        stopKoin()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun passwordLogin(phone: String, password: String) {
        view<EditText>(R.id.et_phone).setText(phone)
        view<EditText>(R.id.et_password).setText(password)
        view<CompoundButton>(R.id.checkbox).isChecked = true
        settle(200)
        view<View>(R.id.bt_login).performClick()
    }

    @Test
    fun passwordLoginOpensTheHomeTab() {
        passwordLogin(CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD)
        assertTrue(settle(10000) { destinationLabel(activity) == "HomeFragment" })
        // The auth state is checked as well as the page shown.
        assertTrue(AKAuth.isLogin())
    }

    @Test
    fun wrongPasswordStaysOnTheLoginPage() {
        passwordLogin(CloudServer.SEED_PHONE, "Wrong1234")
        // A failed login does not navigate, so a fixed wait takes the place of a condition before
        // the page is checked.
        settle(3000)
        assertEquals("PasswordLoginFragment", destinationLabel(activity))
        // The failed attempt must leave no logged-in state.
        assertFalse(AKAuth.isLogin())
    }

    @Test
    fun smsLoginWithTheTextedCodeOpensTheHomeTab() {
        view<View>(R.id.bt_verification_code_login).performClick()
        assertTrue(settle(2000) { destinationLabel(activity) == "AccountFragment" })
        view<EditText>(R.id.et_phone).setText(CloudServer.SEED_PHONE)
        view<CompoundButton>(R.id.checkbox).isChecked = true
        view<View>(R.id.bt_send_code).performClick()
        assertTrue(settle(5000) { destinationLabel(activity) == "LoginVerificationCodeFragment" })
        // The code page shows the number masked, with its middle digits replaced by asterisks.
        assertTrue(view<TextView>(R.id.tv_login_phone_number).text.contains("138****8000"))

        val code = cloud.lastSmsCode(CloudServer.SEED_PHONE)!!
        val boxes = AppTestSupport.views(view(R.id.verification_code_view)).filterIsInstance<EditText>()
        // Each digit goes into its own box in order, so the code must have no more digits than the
        // view has EditTexts.
        code.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        settle(200)
        view<View>(R.id.bt_login).performClick()
        assertTrue(settle(10000) { destinationLabel(activity) == "HomeFragment" })
        assertTrue(AKAuth.isLogin())
    }

    /** On a 360x780dp screen the page lays out the found row and "Next" where a user can tap them. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    fun countrySearchFiltersAndHandsTheChosenCodeBack() {
        view<View>(R.id.tv_code_choose).performClick()
        assertTrue(settle(2000) { destinationLabel(activity) == "CountryCodeSearchFragment" })
        val list = view<androidx.recyclerview.widget.RecyclerView>(R.id.device_search_list)
        val all = list.adapter!!.itemCount
        assertTrue(all > 1)
        view<EditText>(R.id.edit).setText("852")
        // The count must fall below the full list without reaching zero. childCount > 0 waits for
        // rows to be laid out, so that findViewHolderForAdapterPosition(0) below returns a holder.
        assertTrue(settle(2000) { list.adapter!!.itemCount in 1 until all && list.childCount > 0 })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_item_info)
        assertEquals("Hong Kong(+852)", row.text.toString())
        // getGlobalVisibleRect is true only if some of the view is on screen. The fixed screen
        // size in the qualifiers gives the layout real bounds to check.
        assertTrue(row.getGlobalVisibleRect(Rect()) && view<View>(R.id.next).getGlobalVisibleRect(Rect()))
        row.performClick()
        view<View>(R.id.next).performClick()
        assertTrue(settle(2000) { destinationLabel(activity) == "PasswordLoginFragment" })
        assertEquals("+852", view<TextView>(R.id.tv_code_choose).text.toString())
    }

    @Test
    fun registeringANewNumberLogsItIn() {
        view<View>(R.id.tv_register).performClick()
        assertTrue(settle(2000) { destinationLabel(activity) == "RegisterFragment" })
        val phone = "13900139000"
        view<EditText>(R.id.et_phone).setText(phone)
        view<CompoundButton>(R.id.checkbox).isChecked = true
        view<View>(R.id.countdownView).performClick()
        // The code reaches the server only after the send request, so the test polls for it before
        // typing it.
        assertTrue(settle(5000) { cloud.lastSmsCode(phone) != null })
        view<EditText>(R.id.et_code).setText(cloud.lastSmsCode(phone))
        view<EditText>(R.id.et_password).setText("Abcd1234")
        view<EditText>(R.id.et_again_password).setText("Abcd1234")
        view<View>(R.id.bt_register).performClick()
        assertTrue(settle(10000) { destinationLabel(activity) == "HomeFragment" })
        assertTrue(AKAuth.isLogin())
    }

    @Test
    fun retrievedPasswordIsSetAndLogsIn() {
        view<CompoundButton>(R.id.checkbox).isChecked = true
        view<View>(R.id.tv_forgot_password).performClick()
        assertTrue(settle(2000) { destinationLabel(activity) == "RetrievePasswordFragment" })
        view<EditText>(R.id.et_phone).setText(CloudServer.SEED_PHONE)
        view<View>(R.id.bt_next).performClick()
        assertTrue(settle(5000) { destinationLabel(activity) == "LoginVerificationCodeFragment" })
        val code = cloud.lastSmsCode(CloudServer.SEED_PHONE)!!
        val boxes = AppTestSupport.views(view(R.id.verification_code_view)).filterIsInstance<EditText>()
        code.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        settle(200)
        view<View>(R.id.bt_login).performClick()
        // A correct code on the retrieval path leads to password setting, not straight to the home
        // tab.
        assertTrue(settle(5000) { destinationLabel(activity) == "PasswordSettingFragment" })
        view<EditText>(R.id.et_first_password).setText("Newpass123")
        view<EditText>(R.id.et_second_password).setText("Newpass123")
        settle(200)
        view<View>(R.id.bt_set_complete).performClick()
        assertTrue(settle(10000) { destinationLabel(activity) == "HomeFragment" })
        assertTrue(AKAuth.isLogin())
    }

    @Test
    fun unboundWeChatAccountChoosesBetweenLinkingAndANewAccount() {
        // The relate page is opened directly through its action, with a third-party id and type,
        // instead of through a WeChat sign-in.
        AppTestSupport.navHost(activity)!!.navController.navigate(
            R.id.action_loginFragment_to_thirdLoginRelateAccountFragment,
            androidx.core.os.bundleOf("thirdLoginId" to "wx-1", "thirdType" to "wechat")
        )
        assertTrue(settle(2000) { destinationLabel(activity) == "ThirdLoginRelateAccountFragment" })
        // The title must name WeChat, following the thirdType passed in.
        assertTrue(view<TextView>(R.id.tv_login_title).text.contains("WeChat"))
        view<View>(R.id.bt_login_existing_account).performClick()
        assertTrue(settle(2000) { destinationLabel(activity) == "PasswordLoginFragment" })
        // linking keeps the WeChat id: the page offers back instead of another WeChat login
        val page = AppTestSupport.currentFragment(activity)!!.requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_back).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ivWxLogin).visibility)
    }
}
