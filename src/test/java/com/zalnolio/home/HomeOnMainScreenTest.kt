package com.zalnolio.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zalnolio.home.presentation.page.home.HomeFragment
import com.zalnolio.home.presentation.page.roomdevice.RoomDeviceFragment
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.texts
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.thing.ThingTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer
import java.util.concurrent.LinkedBlockingQueue

/** The home tab and the pages it opens, in the app as it starts: ArgusMainActivity, the seed user logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class HomeOnMainScreenTest {
    private val cloud = AppTestSupport.startCloud()

    @After
    fun tearDown() {
        cloud.stop()
        AppTestSupport.flushDataStore()
        stopKoin()
    }

    private fun homeTab(activity: ArgusMainActivity): HomeFragment =
        (AppTestSupport.currentFragment(activity) as HomeFragment).also { home ->
            ThingTestEnv.waitFor("room tabs") { home.b.tabLayout.tabCount == 3 }
        }

    /** A first login finds no room saved yet: the home tab opens with the home's rooms, and nothing crashes. */
    @Test
    fun firstLoginOpensTheHomeTabWithoutACrash() {
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            homeTab(loginOnMainScreen(cloud))
            AppTestSupport.settle(1000)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** The room tab [name] of [home] once it lists [device]. */
    private fun roomTab(home: HomeFragment, name: String, device: String): RoomDeviceFragment {
        tap((0 until home.b.tabLayout.tabCount).map { home.b.tabLayout.getTabAt(it)!! }.single { it.text == name }.view)
        fun room() = home.childFragmentManager.fragments.filterIsInstance<RoomDeviceFragment>()
            .firstOrNull { it.arguments?.getParcelable<AKRoomDeviceInfo>("info")?.name == name }
        ThingTestEnv.waitFor("the room's device list") { room()?.let { texts(it.b.rvDevice).contains(device) } == true }
        return room()!!
    }

    /** A room tab lists the room's devices below its camera; a camera switched off shows the wake button, which wakes it. */
    @Test
    fun roomTabListsItsDevicesAndWakesItsSleepingCamera() {
        val frontDoor = cloud.deviceIds(CloudServer.SEED_PHONE)[0]
        cloud.reportProperty(frontDoor, 10001, "{\"value\":false}")
        val set = LinkedBlockingQueue<String>()
        cloud.setPropertyListener { iotId, thingId, value -> set.add("$iotId $thingId $value") }
        val activity = loginOnMainScreen(cloud)
        val room = roomTab(homeTab(activity), "Living Room", "Front Door Camera")

        val wake = AppTestSupport.app.getString(com.zalnolio.str.R.string.imi_click_to_wakeup)
        fun wakeButton() = AppTestSupport.views(room.requireView()).singleOrNull { it.isShown && texts(it) == listOf(wake) && it.hasOnClickListeners() }
        // the tab may first show the devices an earlier test's cloud left in the app's cache
        ThingTestEnv.waitFor("the sleep cover's wake button") { room.model.mCurrentPlayDeviceInfo?.iotId == frontDoor && wakeButton() != null }
        tap(wakeButton()!!)
        ThingTestEnv.waitFor("wake call (power on)") { set.contains("$frontDoor 10001 {\"value\":true}") }
    }

    /** Tapping the play icon on a room tab's device tile plays that camera in the room's player. */
    @Test
    fun tappingATilesPlayIconPlaysItsCamera() {
        val room = roomTab(homeTab(loginOnMainScreen(cloud)), "Living Room", "Front Door Camera")
        val tile = (0 until room.b.rvDevice.childCount).map { room.b.rvDevice.getChildAt(it) }.single { "Front Door Camera" in texts(it) }
        tap(tile.findViewById(R.id.video_state_icon))
        ThingTestEnv.waitFor("live view") { LivePlayerManager.getVideoView()?.parent == room.b.cameraLayout.videoContainer }
    }

    /** Back from Add device, opened while a room tab plays live, brings Home back, and Home answers taps. */
    @Test
    fun backFromAddDeviceAfterLiveViewReturnsToAWorkingHome() {
        val activity = loginOnMainScreen(cloud)
        val home = homeTab(activity)
        val room = roomTab(home, "Living Room", "Front Door Camera")
        tap(room.b.cameraLayout.playButton)
        ThingTestEnv.waitFor("live view") { LivePlayerManager.getVideoView()?.parent == room.b.cameraLayout.videoContainer }
        shadowOf(AppTestSupport.app).grantPermissions( // the catalogue asks for location
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        tap(popupOf(home.b.ivAddFunction).findViewById(R.id.tv_add_device))
        ThingTestEnv.waitFor("catalogue") { destinationLabel(activity) == "AddDeviceFragment" }
        activity.onBackPressedDispatcher.onBackPressed()
        ThingTestEnv.waitFor("home tab") { AppTestSupport.currentFragment(activity) is HomeFragment }
        roomTab(homeTab(activity), "Bedroom", "Baby Room Camera")
    }

    /** Room management lists the rooms; tapping one opens its settings, where it is renamed. */
    @Test
    fun tappingARoomOpensItsSettingsWhereItIsRenamed() {
        val activity = loginOnMainScreen(cloud)
        tap(popupOf(homeTab(activity).b.ivAddRoom).findViewById(R.id.tv_pop_room_manage))
        fun row(name: String): View? = AppTestSupport.views(activity.window.decorView)
            .firstOrNull { it.isShown && it is TextView && it.text.toString() == name }
        ThingTestEnv.waitFor("room rows") { destinationLabel(activity) == "RoomManageFragment" && row("Bedroom") != null }

        tap(row("Bedroom")!!)
        ThingTestEnv.waitFor("room settings") { destinationLabel(activity) == "RoomSettingFragment" }
        tap(activity.findViewById(R.id.rl_room_name_setting))
        val dialog = AppTestSupport.showingDialog()!!
        dialog.findViewById<EditText>(R.id.et_content).setText("Kids Room")
        tap(dialog.findViewById(R.id.tv_positive))
        tap(activity.findViewById(R.id.iv_right))
        ThingTestEnv.waitFor("renamed room in the list") { destinationLabel(activity) == "RoomManageFragment" && row("Kids Room") != null }
    }

    /** The home tab keeps the devices it loaded: the camera list shows them when the cloud can't be reached. */
    @Test
    fun cameraListShowsTheDevicesTheHomeTabLoaded() {
        val activity = loginOnMainScreen(cloud)
        homeTab(activity)
        ThingTestEnv.waitFor("device tiles") { texts(activity.window.decorView).contains("Baby Room Camera") }
        AppTestSupport.settle(1000)

        cloud.stop()
        tap(activity.findViewById(R.id.rl_device_number))
        ThingTestEnv.waitFor("camera list") { destinationLabel(activity) == "CameraListFragment" }
        ThingTestEnv.waitFor("cameras from the cache") { texts(activity.window.decorView).contains("Front Door Camera") }
    }

    /** In the camera list only the offline camera's row reads "Offline since <time>"; the online camera's row doesn't. */
    @Test
    fun cameraListShowsOfflineSinceOnlyOnTheOfflineCamerasRow() {
        cloud.setOnline(cloud.deviceIds(CloudServer.SEED_PHONE)[1], false)
        val activity = loginOnMainScreen(cloud)
        ThingTestEnv.waitFor("device tiles") { texts(activity.window.decorView).contains("Baby Room Camera") }
        tap(activity.findViewById(R.id.rl_device_number))
        ThingTestEnv.waitFor("camera list") { destinationLabel(activity) == "CameraListFragment" }
        val list = activity.findViewById<ViewGroup>(R.id.rv_camera)
        fun row(name: String) = (0 until list.childCount).map { texts(list.getChildAt(it)) }.firstOrNull { name in it }
        ThingTestEnv.waitFor("the offline row's time") { row("Baby Room Camera")?.any { it.matches(Regex("Offline since \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) } == true }
        assertEquals(emptyList<String>(), row("Front Door Camera")!!.filter { it.startsWith("Offline since") })
    }
}
