/*
 * Tests the change-password page, reached from the mine header through the user info page. Each
 * test first logs in through MineTestEnv.startLoggedIn with its own phone number, then calls
 * openChangePassword, which builds the activity, walks both navigations and returns the password
 * page's root view. One test submits the SMS code the cloud recorded with a new password and logs
 * in with it; the other checks the toast for an empty repeat field.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.updatepassword.UpdatePasswordFragment
import com.zalnolio.mine.presentation.page.userinfo.UserInfoFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Mine header → user info → change password: SMS code and the new password, which then logs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdatePasswordFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    /**
     * Returns null instead of throwing when the row is not bound yet, so it can be polled inside
     * waitFor; the layout pass at 1080x1920 lets rows bind.
     */
    private fun RecyclerView.row(position: Int): View? {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    @Test
    fun changesThePasswordWithAnSmsCode() {
        val phone = "13900000071"
        val cloud = MineTestEnv.startLoggedIn(phone, "Passw0rd1")
        val view = openChangePassword()
        view.findViewById<View>(R.id.captcha_send_view).performClick()
        // The code request is asynchronous; lastSmsCode stays null until the cloud has issued one.
        MineTestEnv.waitFor("code sent") { cloud.lastSmsCode(phone) != null }
        view.findViewById<EditText>(R.id.captcha_edit_text).setText(cloud.lastSmsCode(phone))
        view.findViewById<EditText>(R.id.new_password_edit_text).setText("N3wPassw0rd")
        view.findViewById<EditText>(R.id.new_password_confirm_edit_text).setText("N3wPassw0rd")
        view.findViewById<View>(R.id.next_text_view).performClick()
        // The page logs the user out after the change, so losing the login marks the request as
        // done.
        MineTestEnv.waitFor("logged out after the change") { !ArgusSdk.auth!!.isLogin() }

        // A token back from a login with the new password shows the cloud stored it.
        val again = Await<AKUserInfo>().also { ArgusSdk.auth!!.passwordLogin("86", 1, phone, "N3wPassw0rd", it) }.ok()
        assertNotNull(again?.token)
    }

    /** The new password filled in and its repeat left empty: the page asks for the repeat. */
    @Test
    fun emptyRepeatAsksToRepeatThePassword() {
        MineTestEnv.startLoggedIn("13900000073", "Passw0rd1")
        val view = openChangePassword()
        // Any six digits do here; the click is expected to stop at the empty repeat field.
        view.findViewById<EditText>(R.id.captcha_edit_text).setText("123456")
        view.findViewById<EditText>(R.id.new_password_edit_text).setText("N3wPassw0rd")
        // The toast is read right after the click, with no wait, so the check runs within the
        // click itself.
        view.findViewById<View>(R.id.next_text_view).performClick()
        // Compared with the string resource, not a literal, so it holds in any locale.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zalnolio.str.R.string.imi_login_password_again_edit_hint), ShadowToast.getTextOfLatestToast())
    }

    /** Me → the user info page → its change-password row: the page's view. */
    private fun openChangePassword(): View {
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        // The header opens the user info page.
        page.current()!!.requireView().findViewById<View>(R.id.mine_header_info_view).performClick()
        MineTestEnv.waitFor("user info page") { page.current() is UserInfoFragment }
        val rows = page.current()!!.requireView().findViewById<RecyclerView>(R.id.user_info_recycler_view)
        MineTestEnv.waitFor("user loaded") {
            // Row 2 shows the user's name; startLoggedIn names a user it creates "Mine Tester", so
            // matching it means the cloud data is bound.
            rows.row(2)?.findViewById<TextView>(R.id.user_info_text_content)?.text.toString() == "Mine Tester"
        }
        // Row 5 is the change-password row.
        rows.row(5)!!.performClick()
        MineTestEnv.waitFor("password page") { page.current() is UpdatePasswordFragment }
        return page.current()!!.requireView()
    }
}
