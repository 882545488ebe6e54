/*
 * Logs in with its own phone, opens the mine graph, and walks mine list → about → legal
 * information → withdraw consent, clicking each entry and waiting for the next fragment. On the
 * withdraw page it ticks the consent box, presses the action and confirms the dialog. A password
 * login with the same credentials is then retried until it fails, which is taken as the account
 * being gone in the cloud.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.about.AboutFragment
import com.zalnolio.mine.presentation.page.lawinfo.LawInfoFragment
import com.zalnolio.mine.presentation.page.withdrawconsent.WithdrawConsentFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Mine tab → about → legal information → withdraw consent: the account is deleted in the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WithdrawConsentFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    @Test
    fun deletesTheAccount() {
        // This phone and password are used to log in here and again in both login checks at the
        // end, so all three must name the same account.
        val phone = "13900000072"
        MineTestEnv.startLoggedIn(phone, "Passw0rd1")
        val app = RuntimeEnvironment.getApplication()
        // GlobalApp must be initialised before the host activity is built and set up.
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()

        val entries = page.current()!!.requireView().findViewById<RecyclerView>(R.id.mine_recycler_view)
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null. Position 5 is the entry that leads to the
        // about page, as the next wait shows.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        entries.layout(0, 0, 1080, 1920)
        entries.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        MineTestEnv.waitFor("about page") { page.current() is AboutFragment }
        page.current()!!.requireView().findViewById<View>(R.id.item1).performClick()
        MineTestEnv.waitFor("legal page") { page.current() is LawInfoFragment }
        page.current()!!.requireView().findViewById<View>(R.id.withdraw_consent_text_view).performClick()
        MineTestEnv.waitFor("withdraw page") { page.current() is WithdrawConsentFragment }

        val root = page.current()!!.requireView()
        // The action stays disabled until the consent box is ticked, so the box is clicked before
        // the action.
        assertFalse(root.findViewById<View>(R.id.action_text_view).isEnabled)
        root.findViewById<View>(R.id.consent_check_box).performClick()
        root.findViewById<View>(R.id.action_text_view).performClick()
        MineTestEnv.waitFor("confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog may show either button: the horizontal positive button is used when it is
        // shown, and otherwise tv_positive.
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive)?.takeIf { it.isShown }
            ?: dialog.findViewById(com.zalnolio.ui.R.id.tv_positive)).performClick()

        // The deletion finishes later, so the login is retried until it returns an error. The
        // assertion that follows logs in once more.
        MineTestEnv.waitFor("account gone") {
            Await<AKUserInfo>().also { ArgusSdk.auth!!.passwordLogin("86", 1, phone, "Passw0rd1", it) }.await().error != null
        }
        assertNotNull(Await<AKUserInfo>().also { ArgusSdk.auth!!.passwordLogin("86", 1, phone, "Passw0rd1", it) }.await().error)
    }
}
