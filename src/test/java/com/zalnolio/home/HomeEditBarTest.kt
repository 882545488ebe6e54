/*
 * Drives edit mode on the home tab of ArgusMainActivity against a CloudServer created for each
 * test instance. setUp points the app's services at that server and initialises the app.
 * longPressTile then logs in through the SDK, launches the activity, waits for a device tile and
 * long-presses it, and each test then works the bottom bar. Tiles are found through allDevices and
 * tile, which walk from the current fragment to the all-devices adapter's models, so both return
 * null until the list has loaded. tearDown stops the server, flushes stored data and stops Koin so
 * the next test starts fresh.
 */
package com.zalnolio.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.home.presentation.page.home.HomeFragment
import com.zalnolio.home.presentation.page.roomdevice.AllDeviceFragment
import com.zalnolio.home.domain.model.RoomDeviceItem
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.application.ArgusApplication
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.cloud.CloudServer

/** Edit mode on the home tab of the real main screen: a long press checks a tile, the main screen's bar acts on it. */
@RunWith(RobolectricTestRunner::class)
class HomeEditBarTest {
    /**
     * Created per test instance, so each test gets its own server: setUp reads its base URL and
     * tearDown stops it.
     */
    private val cloud = AppTestSupport.startCloud()

    @Before
    fun setUp() {
        AppTestSupport.setServices(cloud.baseUrl())
        AppTestSupport.setPrivacyAccepted()
        (AppTestSupport.app as ArgusApplication).initThirdPart()
        // Gives the initialisation above time to run before a test logs in.
        settle(2000)
    }

    @After
    fun tearDown() {
        cloud.stop()
        AppTestSupport.flushDataStore()
        // Stops the Koin context so the next test can start one again without a clash.
        stopKoin()
    }

    /**
     * Set only by longPressTile, and allDevices reads it, so calling tile or allDevices before
     * longPressTile throws for an uninitialised lateinit.
     */
    private lateinit var activity: ArgusMainActivity

    /**
     * Every step is a safe call, so this returns null while the current fragment isn't a
     * HomeFragment or no AllDeviceFragment is attached yet.
     */
    private fun allDevices() = (AppTestSupport.currentFragment(activity) as? HomeFragment)
        ?.childFragmentManager?.fragments?.filterIsInstance<AllDeviceFragment>()?.firstOrNull()

    /** The "all devices" tab's tile of the device called [name]. */
    private fun tile(name: String): RoomDeviceItem? = allDevices()?.b?.rvDevice?.bindingAdapter?.models
        ?.firstOrNull { (it as RoomDeviceItem).deviceInfo?.name == name } as RoomDeviceItem?

    /** Logged in, the home tab showing [name]'s tile, which is then long-pressed. */
    private fun longPressTile(name: String): ArgusMainActivity {
        // The login finishes before the activity is built, so the main screen opens with the seed
        // user already logged in.
        Await<AKUserInfo>().also {
            ArgusSdk.auth!!.passwordLogin("86", 1, CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD, it)
        }.ok()
        activity = Robolectric.buildActivity(ArgusMainActivity::class.java).setup().get()
        // Polls for up to 15 s until the tile is in the adapter's models, then waits another 500
        // ms before its row's view holder is looked up.
        assertTrue("tile $name", settle(15000) { tile(name) != null })
        settle(500)
        val rv: RecyclerView = allDevices()!!.b.rvDevice
        // The adapter position is the tile's index in the models list, and the long press goes to
        // the R.id.item view inside that row.
        rv.findViewHolderForAdapterPosition(rv.bindingAdapter.models!!.indexOf(tile(name)))!!
            .itemView.findViewById<View>(R.id.item).performLongClick()
        settle(300)
        // Edit mode must show the main screen's rl_bottom_operate bar, and both tests tap buttons
        // inside it.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_bottom_operate).visibility)
        return activity
    }

    @Test
    fun barDeletesTheCheckedDevice() {
        val iotId = cloud.addDevice(CloudServer.SEED_PHONE, "Spare Camera", true)
        val activity = longPressTile("Spare Camera")
        tap(activity.findViewById(R.id.tv_device_operate_delete))
        settle(300)
        AppTestSupport.clickText(activity, AppTestSupport.app.getString(com.zalnolio.str.R.string.imi_ok))
        // Deletion is checked at the server first: the device's iotId must leave the seed user's
        // device list within 10 s.
        assertTrue("deleted at the cloud", settle(10000) { iotId !in cloud.deviceIds(CloudServer.SEED_PHONE) })
        // the page reloads its list half a second after the delete: let the (paused) main looper's clock pass it
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue("tile gone", settle(5000) { "Spare Camera" !in AppTestSupport.texts(activity.window.decorView) })
    }

    @Test
    fun barMovesTheCheckedDeviceToTheRoomPicked() {
        cloud.addDevice(CloudServer.SEED_PHONE, "Spare Camera", true)
        val activity = longPressTile("Spare Camera")
        tap(activity.findViewById(R.id.tv_device_operate_move))
        // Tapping move must navigate to MoveRoomFragment, and the test waits on the destination
        // label for it.
        assertTrue(settle(5000) { destinationLabel(activity) == "MoveRoomFragment" })
        fun bedroomRow() = AppTestSupport.views(activity.window.decorView)
            .firstOrNull { it is android.widget.TextView && it.text.toString() == "Bedroom" && it.isShown }
        assertTrue(settle(5000) { bedroomRow() != null })
        var row = bedroomRow()!!
        // Climbs from the matching TextView to the RecyclerView's direct child, the row view that
        // takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        // After the row is picked, clicking R.id.iv_right must lead back to HomeFragment.
        activity.findViewById<View>(R.id.iv_right).performClick()
        assertTrue(settle(10000) { destinationLabel(activity) == "HomeFragment" })
        // The move is proven only once the tile's deviceInfo reports roomName Bedroom.
        assertTrue("tile in Bedroom", settle(10000) { tile("Spare Camera")?.deviceInfo?.roomName == "Bedroom" })
    }
}
