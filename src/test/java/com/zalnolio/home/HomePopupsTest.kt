/*
 * Robolectric tests that open the home fragment's add and room popups by tapping their buttons,
 * then follow what each popup row does. popupOf advances the main looper, clicks, runs the queued
 * work and returns the content of the newest popup window, so the tests can look up its rows by
 * id. Setup starts Koin, logs in the seed user and opens home. It then attaches a
 * NavHostController that uses StayNavigator to the fragment's view, so navigation only changes
 * currentDestination, which the tests assert. Teardown flushes the data store before stopping
 * Koin.
 */
package com.zalnolio.home

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.device.presentation.page.qr.ArgusCaptureActivity
import com.zalnolio.home.presentation.page.home.HomeFragment
import com.zenmerel.thing.ThingTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Taps [button] and returns the content of the popup it opened. */
fun popupOf(button: View): View {
    // Each call moves the clock forward again, which is what lets a single test tap ivAddFunction
    // twice without the second tap being dropped.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the button's click throttle
    button.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // The popup is read from the application shadow, not from the button, so this relies on the
    // click being the last thing that showed a popup.
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    assertEquals(true, popup.isShowing)
    return popup.contentView
}

/** The home tab's two popups, opened by their buttons as a person would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomePopupsTest {

    private lateinit var activity: HomeHostActivity
    private lateinit var home: HomeFragment
    private lateinit var nav: NavHostController

    @Before fun openHomeLoggedIn() {
        startKoin { modules(featureHomeModules) }
        loginSeedUser()
        home = openHome()
        activity = home.requireActivity() as HomeHostActivity
        // A new controller is built with StayNavigator registered under the "fragment" name, so
        // the graph's destinations are created without any fragment transactions.
        nav = NavHostController(activity)
        nav.navigatorProvider.addNavigator(StayNavigator())
        nav.setGraph(R.navigation.feature_home_nav_graph)
        // Setting the controller on the fragment's root view means the fragment's own navigation
        // calls resolve to this controller.
        Navigation.setViewNavController(home.requireView(), nav)
        // Three tabs match the three popup rows the room test expects: all devices, Living Room
        // and Bedroom.
        ThingTestEnv.waitFor("room tabs") { home.b.tabLayout.tabCount == 3 }
    }

    /**
     * Pending data-store writes finish before Koin stops, so the next test reads a settled store.
     */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    @Test
    fun addPopupScansACodeOrOpensTheDeviceCatalogue() {
        // The scan row starts the capture activity for a result, so the test reads it with
        // nextStartedActivityForResult rather than nextStartedActivity.
        popupOf(home.b.ivAddFunction).findViewById<View>(R.id.tv_scan).performClick()
        assertEquals(ArgusCaptureActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component?.className)

        // The popup is opened again because the first row click left it behind.
        popupOf(home.b.ivAddFunction).findViewById<View>(R.id.tv_add_device).performClick()
        assertEquals(R.id.addDeviceFragment, nav.currentDestination?.id)
    }

    @Test
    fun roomPopupChoosesARoomTabOrOpensRoomManagement() {
        val rooms = popupOf(home.b.ivAddRoom).findViewById<RecyclerView>(R.id.rv_pop_room)
        // Row 0 is the localized all-devices label, and the rooms follow in the order the cloud
        // lists them.
        assertEquals(listOf(GlobalApp.getString(com.zalnolio.str.R.string.imi_all_device), "Living Room", "Bedroom"),
            (0 until rooms.childCount).map { (rooms.getChildAt(it).texts()[0]) })
        // Child 2 is "Bedroom". Clicking its cl_item must select the tab with the same text.
        rooms.getChildAt(2).findViewById<View>(R.id.cl_item).performClick()
        assertEquals("Bedroom", home.b.tabLayout.getTabAt(home.b.tabLayout.selectedTabPosition)!!.text)

        val manage = popupOf(home.b.ivAddRoom).findViewById<TextView>(R.id.tv_pop_room_manage)
        assertEquals(GlobalApp.getString(com.zalnolio.str.R.string.imi_room_manage), manage.text.toString())
        manage.performClick()
        assertEquals(R.id.roomManageFragment, nav.currentDestination?.id)
        // Room management gets the home fragment's mHomeId under the homeId argument key.
        assertEquals(home.mHomeId, nav.currentBackStackEntry!!.arguments!!.getString("homeId"))
        // the home page reopens the last selected room: let the other tests start on "all devices"
        com.zenmerel.common.utils.AKDataStoreUtil.saveData("room_id", "")
    }
}
