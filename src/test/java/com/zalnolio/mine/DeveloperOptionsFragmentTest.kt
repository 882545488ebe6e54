/*
 * Drives the mine feature's navigation graph in a host activity from the start page to settings
 * and then to developer options. It taps both checkboxes there and checks that each tap changed
 * its DataStore flag from false to true. Both flags are set to false before the page opens, so the
 * checks can only pass if the clicks wrote true.
 */
package com.zalnolio.mine

import android.app.Application
import android.widget.CheckBox
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.setting.SettingFragment
import com.zalnolio.mine.presentation.page.userinfo.DeveloperOptionsFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.common.utils.AKDataStoreUtil
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Settings → developer options: the SDK debug and proxy switches write the DataStore keys the SDK reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeveloperOptionsFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    @Test
    fun switchesWriteTheSdkSettings() {
        // Sign-in and GlobalApp setup both happen before the flags are reset and before any page
        // is built.
        MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        // Resetting to false also matches the default passed to the later reads, so a key that was
        // never written fails the check just as an unchanged one does.
        AKDataStoreUtil.saveData("argus_sdk_debug", false)
        AKDataStoreUtil.saveData("proxy_config", false)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        // The graph is walked one hop at a time, waiting for each fragment to become current,
        // because the second action is taken from the settings destination.
        page.host.navController.navigate(R.id.action_MineFragment_to_SettingFragment)
        MineTestEnv.waitFor("settings") { page.current() is SettingFragment }
        page.host.navController.navigate(R.id.action_SettingFragment_to_DeveloperOptionsFragment)
        MineTestEnv.waitFor("developer options") { page.current() is DeveloperOptionsFragment }

        val root = page.current()!!.requireView()
        root.findViewById<CheckBox>(R.id.sdk_debug_switch).performClick()
        root.findViewById<CheckBox>(R.id.proxy_switch).performClick()
        // The debug flag is polled because the save may finish after the click returns; the proxy
        // flag is then read once, after the debug flag is seen as saved.
        MineTestEnv.waitFor("saved") { AKDataStoreUtil.getData("argus_sdk_debug", false) }
        assertEquals(true, AKDataStoreUtil.getData("proxy_config", false))
    }
}
