/*
 * Opens the legal page twice inside FeatureHostActivity on the mine navigation graph, as a
 * logged-in user. The first visit checks that the fragment's vm, the binding's viewModel and the
 * fragment's ViewModelProvider entry are one object and that the title is set. It then ticks the
 * consent box, which starts unchecked. Popping and navigating again gives a new fragment and a new
 * view model, which must read the stored consent back and show the content.
 */
package com.zalnolio.base

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.MineTestEnv
import com.zalnolio.mine.R
import com.zalnolio.mine.presentation.page.lawinfo.LawInfoFragment
import com.zalnolio.mine.presentation.page.lawinfo.LawInfoViewModel
import com.zalnolio.share.FeatureHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * BaseMviFragment as the legal-information page (mine) uses it: its own view model bound into the
 * layout, the page title on resume, and initData reading back what the page's listener stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseMviFragmentTest {

    @Test
    fun lawInfoPageBindsItsModelAndReadsTheStoredConsentWhenOpenedAgain() {
        MineTestEnv.startLoggedIn("13900000091", "Passw0rd1")
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        val nav = page.host.navController

        nav.navigate(R.id.lawInfoFragment)
        MineTestEnv.waitFor("legal page") { page.current() is LawInfoFragment }
        val first = page.current() as LawInfoFragment
        assertSame(first.vm, first.b.viewModel)
        // ViewModelProvider(first) uses the fragment's own store, so getting the same object shows
        // that vm is scoped to the fragment, not to the activity.
        assertSame(first.vm, ViewModelProvider(first)[LawInfoViewModel::class.java])
        assertEquals(app.getString(com.zalnolio.str.R.string.imi_law_info),
            page.findViewById<TextView>(com.zalnolio.base.R.id.tv_title).text.toString())
        assertFalse(first.b.agreementCheckBox.isChecked)
        first.b.agreementCheckBox.performClick()

        nav.popBackStack()
        nav.navigate(R.id.lawInfoFragment)
        // Waiting for an instance other than first keeps the old fragment, which may still be
        // current while the pop settles, from passing the check.
        MineTestEnv.waitFor("legal page again") { (page.current() as? LawInfoFragment)?.let { it !== first } == true }
        val second = page.current() as LawInfoFragment
        assertNotSame(first.vm, second.vm)
        // The stored consent is read back asynchronously, so the box is polled rather than checked
        // at once.
        MineTestEnv.waitFor("stored consent read back") { second.b.agreementCheckBox.isChecked }
        assertEquals(View.VISIBLE, second.b.lawInfoContent.visibility)
    }
}
