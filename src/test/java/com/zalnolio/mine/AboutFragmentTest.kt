/*
 * Walks mine → about → legal information inside FeatureHostActivity. The test asserts the app name
 * and version label, then the BaseBrowserActivity launch from each agreement row. The local
 * opened() helper clicks a row and takes the next started intent from the activity's shadow. It
 * returns the title extra and the part of the URL after /privacy/, so the host is never asserted.
 * MineTestEnv.startLoggedIn starts Koin, and it is stopped after the test.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.TextView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.browser.BaseBrowserActivity
import com.zalnolio.mine.presentation.page.about.AboutFragment
import com.zalnolio.mine.presentation.page.lawinfo.LawInfoFragment
import com.zalnolio.share.FeatureHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Mine tab → about (app name and version) → legal information: the agreements open in the app's browser page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutFragmentTest {

    @After fun noKoin() = stopKoin()

    @Test
    fun aboutShowsTheVersionAndLegalPageOpensTheAgreements() {
        MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        // The graph's action is navigated directly rather than by tapping a mine row.
        page.host.navController.navigate(R.id.action_MineFragment_to_AboutFragment)
        MineTestEnv.waitFor("about page") { page.current() is AboutFragment }
        val root = page.current()!!.requireView()
        // The label is the app name string, a space, then version 1.0.0.
        assertEquals(app.getString(com.zalnolio.str.R.string.imi_app_name) + " 1.0.0",
            root.findViewById<TextView>(R.id.name_text_view).text.toString())

        root.findViewById<View>(R.id.item1).performClick()
        MineTestEnv.waitFor("legal page") { page.current() is LawInfoFragment }
        fun opened(id: Int): Pair<String?, String?> {
            page.current()!!.requireView().findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns, so each call of opened sees only
            // its own launch.
            val next = shadowOf(page).nextStartedActivity
            assertEquals(BaseBrowserActivity::class.java.name, next.component!!.className)
            return next.getStringExtra(BaseBrowserActivity.INTENT_KEY_TITLE_TEXT) to
                next.getStringExtra(BaseBrowserActivity.INTENT_KEY_WEB_URL)!!.substringAfter("/privacy/")
        }
        assertEquals(app.getString(com.zalnolio.str.R.string.imi_service_agreement) to "cn/zh/license.html", opened(R.id.tv_service_agreement))
        assertEquals(app.getString(com.zalnolio.str.R.string.imi_privacy_policy) to "cn/zh/privacy.html", opened(R.id.tv_privacy_policy))
    }
}
