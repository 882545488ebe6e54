/*
 * Opens the cloud navigation graph in FeatureHostActivity for an account with two devices, one of
 * them with a paid plan. It checks the rows that CloudFragment lists: each device name with its
 * plan-state text, and the manage title with the device count. It also checks that tapping a row
 * starts the buy page. Koin holds the cloud feature modules for the duration of each test.
 */
package com.zalnolio.cloud

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.cloud.presentation.page.CloudBuyBrowserActivity
import com.zalnolio.cloud.presentation.page.CloudFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.thing.ThingTestEnv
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/** The cloud tab (cloudNavGraph): each device with its storage plan state; a row opens the buy page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudFragmentTest {

    /**
     * Each test gets a fresh Koin context. Stopping it afterwards lets the next test start one
     * again.
     */
    @Before fun koin() { startKoin { modules(featureCloudModules) } }
    @After fun noKoin() { stopKoin() }

    @Test
    fun listsTheDevicesWithTheirPlanState() {
        val cloud = ThingTestEnv.login(CloudServer.SEED_PHONE)
        val account = "13900000067"
        if (cloud.userId(account) == null) cloud.addUser(account, "Passw0rd1", "Viewer")
        val paid = cloud.addDevice(account, "Garage", true)
        cloud.addDevice(account, "Garden", true)
        // Only the first device is marked paid, so one row must read "in use" and the other "not
        // activated".
        cloud.setVip(paid, true)
        ThingTestEnv.login(account, cloud)
        GlobalApp.init(RuntimeEnvironment.getApplication())

        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_cloud_nav_graph)).setup().get()
        assertEquals(CloudFragment::class.java, page.current()!!.javaClass)
        val list = page.findViewById<RecyclerView>(R.id.rv_device)
        // The list is filled from the cloud's answer, so the test waits for two items before
        // laying it out.
        ThingTestEnv.waitFor("devices shown") { (list.adapter?.itemCount ?: 0) == 2 }
        // The list is measured and laid out at 1080x1920 by hand so that both rows have bound view
        // holders to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Rows are keyed by device name, so the assertion does not depend on their order.
        val state = rows.associate {
            it.findViewById<TextView>(R.id.tv_device_name).text.toString() to it.findViewById<TextView>(R.id.tv_vip_status).text.toString()
        }
        assertEquals(mapOf("Garage" to app.getString(com.zalnolio.str.R.string.imi_cloud_vip_in_use),
            "Garden" to app.getString(com.zalnolio.str.R.string.imi_cloud_vip_not_activated)), state)
        // The title is the manage label followed by the count in parentheses, "(2)" for two
        // devices.
        assertEquals(app.getString(com.zalnolio.str.R.string.imi_device_cloud_storage_manage) + "(2)",
            page.findViewById<TextView>(R.id.tv_device_manage).text.toString())

        rows[0].performClick()
        val buy = shadowOf(page).nextStartedActivity
        assertEquals(CloudBuyBrowserActivity::class.java.name, buy.component?.className)
    }
}
