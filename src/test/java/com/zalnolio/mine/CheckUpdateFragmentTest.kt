package com.zalnolio.mine

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateFragment
import com.zalnolio.share.FeatureHostActivity
import com.zalnolio.smarthome.AppTestSupport
import com.zenmerel.common.utils.AKDataStoreUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Mine tab → check update: the cloud's app version and the cameras' firmware; one camera upgraded with
 * progress, all outdated cameras at once; the app update entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckUpdateFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() { AppTestSupport.flushDataStore(); stopKoin() }

    private fun RecyclerView.row(position: Int): View? {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Mine page → its "check update" row. */
    private fun openCheckUpdate(): FeatureHostActivity {
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val cache = stringPreferencesKey("cache_all_device_list")
        AppTestSupport.editDataStore { it.remove(cache) } // an earlier test's
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        // The Mine page caches the home's devices as it loads. With that cache, check update lists it first and its own
        // request's answer later, which drops the upgrades tapped in between from its polling: the page opens without it.
        MineTestEnv.waitFor("device cache") { runBlocking { AKDataStoreUtil.getDataStore(app).data.first()[cache] }.isNullOrEmpty().not() }
        AppTestSupport.editDataStore { it.remove(cache) }
        page.current()!!.requireView().findViewById<RecyclerView>(R.id.mine_recycler_view).row(2)!!.performClick()
        MineTestEnv.waitFor("check update page") { page.current() is CheckUpdateFragment }
        return page
    }

    @Test
    fun showsVersionsAndUpgradesTheOutdatedCamera() {
        val cloud = MineTestEnv.startLoggedIn()
        cloud.publishAppVersion("2.0.0", 200, false, "Faster live view")
        val view = openCheckUpdate().current()!!.requireView()
        MineTestEnv.waitFor("app version") { view.text(R.id.tv_app_after_update_version_code).endsWith("2.0.0") }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cl_app_update).visibility)
        val devices = view.findViewById<RecyclerView>(R.id.rv_device)
        // only the camera on old firmware is offered
        MineTestEnv.waitFor("device list") { devices.row(0) != null }
        assertEquals(1, devices.adapter!!.itemCount)
        assertTrue(devices.row(0)!!.text(R.id.tv_before_update_version_code).endsWith("1.0.0"))
        assertTrue(devices.row(0)!!.text(R.id.tv_after_update_version_code).endsWith("1.1.0"))

        devices.row(0)!!.findViewById<View>(R.id.tv_button).performClick()
        MineTestEnv.waitFor("download progress") { devices.row(0)!!.findViewById<ProgressBar>(R.id.pb_update).progress in 25..75 }
        MineTestEnv.waitFor("upgrade done") {
            devices.row(0)!!.text(R.id.tv_button) == GlobalApp.getString(com.zalnolio.str.R.string.imi_complete)
        }
    }

    /** Two cameras behind the cloud's firmware: "update all" upgrades both, each with its own progress. */
    @Test
    fun updateAllUpgradesEveryOutdatedCamera() {
        // an account of its own: the stand-in (one per test JVM) keeps the seed cameras as they are
        val cloud = MineTestEnv.startLoggedIn("13900000021")
        repeat(2) { cloud.addDevice("13900000021", "Garage Camera $it", true) }
        cloud.publishFirmware(cloud.cameraProductId(), "1.2.0")
        try { updateAll() } finally { cloud.publishFirmware(cloud.cameraProductId(), "1.1.0") }
    }

    private fun updateAll() {
        val view = openCheckUpdate().current()!!.requireView()
        val devices = view.findViewById<RecyclerView>(R.id.rv_device)
        val updateAll = view.findViewById<View>(R.id.tv_update)
        MineTestEnv.waitFor("both cameras offered") { devices.adapter?.itemCount == 2 && updateAll.visibility == View.VISIBLE }

        updateAll.performClick()
        MineTestEnv.waitFor("download progress on each") {
            (0..1).all { devices.row(it)!!.findViewById<ProgressBar>(R.id.pb_update).progress in 25..75 }
        }
        val done = GlobalApp.getString(com.zalnolio.str.R.string.imi_complete)
        MineTestEnv.waitFor("both upgraded") { (0..1).all { devices.row(it)!!.text(R.id.tv_button) == done } }
        assertEquals(View.GONE, updateAll.visibility)
    }

    /** No app store on the phone: the app update entry opens the download address the cloud published. */
    @Test
    fun appUpdateWithoutStoreOpensThePublishedDownload() {
        val cloud = MineTestEnv.startLoggedIn()
        cloud.publishAppVersion("2.0.0", 200, false, "Faster live view")
        val view = openCheckUpdate().current()!!.requireView()
        MineTestEnv.waitFor("update entry") { view.findViewById<View>(R.id.cl_app_update).visibility == View.VISIBLE }
        val app = RuntimeEnvironment.getApplication()
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        shadowOf(app).checkActivities(true)

        view.findViewById<View>(R.id.btn_app_update).performClick()
        assertEquals(cloud.baseUrl() + "/oss/app/app-2.0.0.apk", shadowOf(app).nextStartedActivity.dataString)
    }
}
