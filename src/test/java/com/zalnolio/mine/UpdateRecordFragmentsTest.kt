/*
 * Tests the firmware upgrade record pages. openMineAs sets up a user with one camera, publishes
 * 1.2.0 for the camera product, logs in and hosts the mine nav graph. upgradeCamera then confirms
 * the offered upgrade through AKThingManagerApi directly, so records exist in the cloud before any
 * page loads them. One test opens the record page through the check-update page's right icon and
 * checks the single latest record; the other finishes one upgrade, publishes 1.3.0, upgrades again
 * and checks both versions in order.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateFragment
import com.zalnolio.mine.presentation.page.checkupdates.updaterecord.FirmwareUpdateVersionRecordFragment
import com.zalnolio.mine.presentation.page.checkupdates.updaterecord.UpdateHistoryRecordFragment
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/**
 * Update records: the check-update page's history icon opens the last upgrade of each camera; a
 * camera's row opens all its upgrades, newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateRecordFragmentsTest {

    /**
     * stopKoin is needed because startLoggedIn starts Koin anew in every test.
     */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    private lateinit var cloud: CloudServer
    /**
     * Used by upgradeCamera to look up the user's devices.
     */
    private lateinit var phone: String

    /** A user of its own with one camera on 1.1.0 (the stand-in lives as long as the test JVM); 1.2.0 is out. */
    private fun openMineAs(account: String): FeatureHostActivity {
        phone = account
        SdkTestEnv.cloud.run {
            // The user and camera are added only for an unknown phone, so a second run with the
            // same number reuses them; the firmware is published on every call.
            if (userId(phone) == null) {
                addUser(phone, CloudServer.SEED_PASSWORD, "Record Tester")
                addDevice(phone, "Garden Camera", true)
            }
            publishFirmware(cameraProductId(), "1.2.0")
        }
        // Logs in with the seed password, the same one addUser was given above.
        cloud = MineTestEnv.startLoggedIn(phone)
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        return Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
    }

    /** The user confirms the firmware offered for his camera (its iotId back). */
    private fun upgradeCamera(): String {
        // single() requires exactly one offer: the user's one camera.
        val offer = runBlocking { AKThingManagerApi.getUpgradeDeviceBatch(cloud.deviceIds(phone)) }.single()
        runBlocking { AKThingManagerApi.confirmUpgradeFirmware(offer) }
        return offer.iotId!!
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun historyIconOfCheckUpdateListsTheLastUpgrade() {
        val page = openMineAs("13800000301")
        upgradeCamera()
        page.host.navController.navigate(R.id.action_MineFragment_to_CheckUpdateFragment)
        MineTestEnv.waitFor("check-update page") { page.current() is CheckUpdateFragment }
        // the main activity hands its title bar's right icon on to the page shown
        (page.current() as CheckUpdateFragment).performPageIvRightClick()
        MineTestEnv.waitFor("record page") { page.current() is UpdateHistoryRecordFragment }

        val rows = page.current()!!.requireView().findViewById<RecyclerView>(R.id.rv_device)
        // Waits for exactly one row and for its holder to be bound before reading it.
        MineTestEnv.waitFor("record listed") { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Garden Camera", text(row, R.id.device_name_text))
        assertEquals("1.2.0", text(row, R.id.version_text))
        // Compared with the imi_manual_update_operate resource so the check holds in any locale.
        assertEquals(GlobalApp.getString(com.zalnolio.str.R.string.imi_manual_update_operate), text(row, R.id.update_type_text))
    }

    @Test
    fun cameraRowListsAllItsUpgradesNewestFirst() {
        val page = openMineAs("13800000302")
        val iotId = upgradeCamera()
        // progress queries move the upgrade on until the camera runs 1.2.0; then 1.3.0 comes out
        val info = runBlocking { AKThingManagerApi.getUpgradeRecord(listOf(iotId)) }.single()
        // Each pass is a blocking progress query; the loop ends only once status reads 5, with no
        // delay between queries.
        while (runBlocking { AKThingManagerApi.getUpgradeProgress(info) }.status != 5) Unit
        // Published only after the first upgrade has finished, so the next upgradeCamera gets an
        // offer for 1.3.0.
        cloud.publishFirmware(cloud.cameraProductId(), "1.3.0")
        upgradeCamera()

        page.host.navController.navigate(R.id.action_CheckUpdateFragment_to_UpdateHistoryRecordFragment)
        MineTestEnv.waitFor("record page") { page.current() is UpdateHistoryRecordFragment }
        val devices = page.current()!!.requireView().findViewById<RecyclerView>(R.id.rv_device)
        MineTestEnv.waitFor("camera listed") { devices.findViewHolderForAdapterPosition(0) != null }
        // The row's cl_item area opens the camera's version record page.
        devices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_item).performClick()
        MineTestEnv.waitFor("version record page") { page.current() is FirmwareUpdateVersionRecordFragment }

        val rows = page.current()!!.requireView().findViewById<RecyclerView>(R.id.rv_record)
        // Two rows, one per upgrade, with the second row bound before the texts are read.
        MineTestEnv.waitFor("upgrades listed") { rows.adapter?.itemCount == 2 && rows.findViewHolderForAdapterPosition(1) != null }
        // Row 0 must read 1.3.0 and row 1 must read 1.2.0, the later upgrade first.
        assertEquals(listOf("1.3.0", "1.2.0"), (0..1).map { text(rows.findViewHolderForAdapterPosition(it)!!.itemView, R.id.version_text) })
    }
}
