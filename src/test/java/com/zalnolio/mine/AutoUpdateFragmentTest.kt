/*
 * Drives mine → check update → auto update and checks that turning off one camera's switch, then
 * the main switch, is stored in the cloud. row() measures and lays out a RecyclerView before
 * returning the item view at a position, since a list that was never laid out has no view holders.
 * The test waits for the page's requests to finish and clicks the first camera row. It reads
 * device switches back through AKThingManagerApi, then clicks the main switch and polls the user
 * switch until it is off.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateFragment
import com.zalnolio.mine.presentation.page.checkupdates.autoupdate.AutoUpdateFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.thing.manager.api.AKThingManagerApi
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/** Mine tab → check update → auto update: a camera's switch and the main switch turned off are stored in the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoUpdateFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    /**
     * Layout runs on every call, so rows rebound after a data change are found. The !! fails when
     * the position has no holder.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun turnsAutoUpdateOff() {
        val cloud = MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        val page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        // Row 2 of the mine list is the check update entry.
        page.current()!!.requireView().findViewById<RecyclerView>(R.id.mine_recycler_view).row(2).performClick()
        MineTestEnv.waitFor("check update page") { page.current() is CheckUpdateFragment }
        page.current()!!.requireView().findViewById<View>(R.id.cl_app_auto_update).performClick()
        MineTestEnv.waitFor("auto update page") { page.current() is AutoUpdateFragment }

        val view = page.current()!!.requireView()
        val switch = view.findViewById<CheckBox>(R.id.switch_check_box)
        val devices = view.findViewById<RecyclerView>(R.id.rv_device)
        // the page's opening requests (switch, list, main switch on, list again) have all come back
        val vm = (page.current() as AutoUpdateFragment).vm
        MineTestEnv.waitFor("switch on, cameras listed") {
            switch.isChecked && devices.adapter!!.itemCount == 2 && devices.row(0).findViewById<View>(R.id.cb_switch).isSelected &&
                vm.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive }
        }
        // one camera's own switch, then the main switch
        devices.row(0).findViewById<View>(R.id.cl_item).performClick()
        // The camera row's cb_switch selection reflects the switch, so it must clear after the row
        // click.
        MineTestEnv.waitFor("camera switch off") { !devices.row(0).findViewById<View>(R.id.cb_switch).isSelected }
        val ids = cloud.deviceIds(CloudServer.SEED_PHONE)
        // Exactly one of the account's devices reports deviceSwitch false, namely the clicked
        // camera.
        assertEquals(1, runBlocking { AKThingManagerApi.getDeviceSwitch(ids) }.count { !it.deviceSwitch })
        switch.performClick()
        MineTestEnv.waitFor("switch off in the cloud") { !runBlocking { AKThingManagerApi.getUserSwitch() }.mainSwitch }
        // With the main switch off the page hides the device list.
        MineTestEnv.waitFor("list hidden") { devices.visibility == View.GONE }
    }
}
