/*
 * Tests the home page, HomeFragment, and holds helpers that HomeEditBarTest and
 * HomeLivePreviewTest also call. HomeFragmentTest starts Koin with featureHomeModules and logs the
 * seed user in through the SDK with loginSeedUser. It then hosts the page in HomeHostActivity
 * through openHome, and because that host records navigation requests instead of carrying them
 * out, tests assert on its navigated field. loginOnMainScreen takes the other route: it starts the
 * real ArgusMainActivity and fills in its login page with submitSeedLogin. tap and pullDown build
 * MotionEvents and dispatch them from a root view, so the views' own touch handling decides what
 * happens.
 */
package com.zalnolio.home

import android.app.Activity
import android.app.Application
import com.zalnolio.home.domain.model.RoomDeviceItem
import com.zalnolio.home.presentation.page.roomdevice.AllDeviceFragment
import com.zalnolio.home.presentation.page.roomdevice.RoomDeviceFragment
import com.zalnolio.rv.utils.bindingAdapter
import com.zenmerel.sdk.SdkTestEnv.cloud
import android.content.Intent
import android.os.Bundle
import com.zalnolio.base.model.NavLab
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertNotNull
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.application.ArgusApplication
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.home.presentation.page.home.HomeFragment
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.sdk.SdkTestEnv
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
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/** Activity standing in for the main screen: a BaseActivity whose content area holds one page. */
class HomeHostActivity : BaseActivity(R.layout.layout_empty) {
    /** Where the page asked the main screen to go, with what. */
    var navigated: Pair<NavLab, Bundle?>? = null

    /**
     * Replaces the screen's navigation so a test can read the destination and its bundle. Only the
     * latest request is kept.
     */
    override fun navigation(navLab: NavLab, bundle: Bundle?) {
        navigated = navLab to bundle
    }
}

/** The texts of every TextView under a view. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The stand-in's seed user logged in through the SDK, the app's globals set. */
fun loginSeedUser() {
    // The SDK environment is started before passwordLogin, and the app's globals are initialised
    // after the login returns.
    SdkTestEnv.start()
    Await<AKUserInfo>().also {
        ArgusSdk.auth!!.passwordLogin("86", 1, CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD, it)
    }.ok()
    GlobalApp.init(RuntimeEnvironment.getApplication())
}

/** The home page in the content area of a stand-in for the main screen. */
fun openHome(): HomeFragment {
    val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
    // commitNow attaches the fragment synchronously, so its view and childFragmentManager exist as
    // soon as this returns.
    return HomeFragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
}

/** A finger pulls down ~1000 px from just inside [on]; this (the page's root) dispatches it, as the window would. */
fun View.pullDown(on: View) {
    // The gesture starts 10 px right of and 10 px below the top-left corner of on, in window
    // coordinates.
    val at = IntArray(2).also { on.getLocationInWindow(it) }
    val t = SystemClock.uptimeMillis()
    fun touch(action: Int, dy: Float) =
        MotionEvent.obtain(t, t, action, at[0] + 10f, at[1] + 10f + dy, 0).also { dispatchTouchEvent(it); it.recycle() }
    touch(MotionEvent.ACTION_DOWN, 0f)
    // Forty moves of 25 px each step down to dy 1000 (step 4 is 100 px below the start), and the
    // up event lands at that same 1000.
    for (step in 1..40) touch(MotionEvent.ACTION_MOVE, step * 25f)
    touch(MotionEvent.ACTION_UP, 1000f)
}

/** A finger taps the middle of [view]; its window's root dispatches the touch, as the screen would. */
fun tap(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        // Down and up go to the centre of view, sent to the root so that hit testing picks the
        // receiver, as it does for a real touch.
        MotionEvent.obtain(t, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            .also { view.rootView.dispatchTouchEvent(it); it.recycle() }
    // Idling the main looper runs the click and anything it posted before the caller checks the
    // outcome.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The app as it starts (its manifest Application, then ArgusMainActivity) against [cloud], privacy
 * accepted: the seed user logs in on the login page and the home tab opens.
 */
fun loginOnMainScreen(cloud: CloudServer): ArgusMainActivity {
    // Services and privacy consent are set before the app's third-party initialisation and before
    // the activity is built.
    AppTestSupport.setServices(cloud.baseUrl())
    AppTestSupport.setPrivacyAccepted()
    (AppTestSupport.app as ArgusApplication).initThirdPart()
    AppTestSupport.settle(2000)
    val activity = Robolectric.buildActivity(ArgusMainActivity::class.java).setup().get()
    // Each waitFor blocks until its predicate holds. The login page must appear before the fields
    // are filled, and the home tab must be reached before the activity is returned.
    ThingTestEnv.waitFor("login page") { AppTestSupport.destinationLabel(activity) == "PasswordLoginFragment" }
    submitSeedLogin(activity)
    ThingTestEnv.waitFor("home tab") { AppTestSupport.destinationLabel(activity) == "HomeFragment" }
    return activity
}

/** Types the seed user's phone and password on the open login page, agrees and taps log in. */
fun submitSeedLogin(activity: Activity) {
    // Account view ids are looked up by field name on the account module's R.id class through
    // reflection, so an unknown name throws NoSuchFieldException.
    val ids = com.zalnolio.account.R.id::class.java
    fun view(name: String): View = activity.findViewById(ids.getField(name).getInt(null))
    (view("et_phone") as EditText).setText(CloudServer.SEED_PHONE)
    (view("et_password") as EditText).setText(CloudServer.SEED_PASSWORD)
    (view("checkbox") as CompoundButton).isChecked = true
    // The agreement checkbox is ticked before the login click.
    view("bt_login").performClick()
}

/** A logged-in user opens the home tab: one tab per room of the home, the devices the cloud holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFragmentTest {

    /**
     * Koin is started before each test and stopped after it, together with a DataStore flush, so
     * modules don't leak between tests.
     */
    @Before fun koin() { startKoin { modules(featureHomeModules) } }
    @After fun noKoin() { AppTestSupport.flushDataStore(); stopKoin() }

    @Test
    fun homeShowsRoomTabsAndDevicesFromTheCloud() {
        loginSeedUser()

        val home = openHome()

        // Expects three tabs: the all-devices tab first, then the seed home's two rooms in the
        // order compared below.
        ThingTestEnv.waitFor("room tabs") { home.b.tabLayout.tabCount == 3 }
        val tabs = (0 until 3).map { home.b.tabLayout.getTabAt(it)!!.text.toString() }
        assertEquals(listOf(GlobalApp.getString(com.zalnolio.str.R.string.imi_all_device), "Living Room", "Bedroom"), tabs)

        ThingTestEnv.waitFor("device tiles") {
            home.view!!.texts().containsAll(listOf("Front Door Camera", "Baby Room Camera"))
        }
    }

    @Test
    fun selectingARoomTabShowsThatRoomsDevicesAndWakesTheCamera() {
        loginSeedUser()
        // Collects each property the cloud receives as the string "iotId thingId value", so the
        // wake call can be matched as text.
        val set = java.util.concurrent.LinkedBlockingQueue<String>()
        cloud.setPropertyListener { iotId, thingId, value -> set.add("$iotId $thingId $value") }
        val home = openHome()
        ThingTestEnv.waitFor("room tabs") { home.b.tabLayout.tabCount == 3 }

        home.b.tabLayout.getTabAt(1)!!.select()
        fun room() = home.childFragmentManager.fragments.filterIsInstance<RoomDeviceFragment>().firstOrNull()
        ThingTestEnv.waitFor("Living Room devices") { room()?.view?.texts()?.contains("Front Door Camera") == true }
        assertEquals(false, room()!!.view!!.texts().contains("Baby Room Camera"))

        room()!!.requireView().findViewById<View>(R.id.room_camera_view).findViewById<View>(com.zalnolio.ui.R.id.ll_wakeup).performClick()
        // The spaces around 10001 keep the match to that thing id; the value must also contain
        // true.
        ThingTestEnv.waitFor("wake call (Power on)") { set.any { it.contains(" 10001 ") && it.contains("true") } }
        // the home page reopens the last selected room: let the other tests start on "all devices"
        com.zenmerel.common.utils.AKDataStoreUtil.saveData("room_id", "")
    }

    @Test
    fun scannedDeviceCodeOpensPairingWithItsWifiProductAndMac() {
        loginSeedUser()
        val home = openHome()
        val activity = home.requireActivity() as HomeHostActivity

        // onScanClick starts an activity for result. The test then feeds back a result with
        // request code 1 whose result_data holds the code string.
        home.onScanClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(scan)
        shadowOf(activity).receiveResult(scan.intent, 1,
            Intent().putExtra("result_data", "https://imilab.example/bind?O=11:22:33:44:55:66&p=imilab.ipc.c1&m=AABBCCDDEEFF"))

        // The page asks the host to navigate, so the pairing request is read from navigated. The
        // asserted config shows mode 0 and the bssid, product id and MAC values taken from the
        // result string.
        val (lab, args) = activity.navigated!!
        assertEquals(NavLab.DEVICE, lab)
        val config = args!!.getParcelable<AKApActivatorConfig>("ap_activator_config")!!
        assertEquals(listOf<Any?>(0, "11:22:33:44:55:66", "imilab.ipc.c1", "AABBCCDDEEFF"),
            listOf(config.mode, config.wifiInfo?.bssid, config.deviceInfo?.productId, config.deviceInfo?.mac))
    }

    @Test
    fun editModeRenamesTheCheckedDevice() {
        loginSeedUser()
        val iotId = cloud.addDevice(CloudServer.SEED_PHONE, "Spare Camera", true)
        val home = openHome()
        ThingTestEnv.waitFor("device tiles") { home.view!!.texts().contains("Spare Camera") }

        val all = home.childFragmentManager.fragments.filterIsInstance<AllDeviceFragment>().single()
        val adapter = all.b.rvDevice.bindingAdapter
        // toggle is called before setChecked marks the tile found by iotId, and onDeviceReName
        // then works on the checked device. If the iotId isn't found, indexOfFirst gives -1.
        adapter.toggle()
        adapter.setChecked(adapter.models!!.indexOfFirst { (it as RoomDeviceItem).deviceInfo?.iotId == iotId }, true)
        home.onDeviceReName("Porch Camera")
        ThingTestEnv.waitFor("renamed tile") { home.view!!.texts().contains("Porch Camera") }
    }

    @Test
    fun pullingTheHomeTabDownReloadsItsDevices() {
        loginSeedUser()
        val home = openHome()
        ThingTestEnv.waitFor("device tiles") { home.view!!.texts().contains("Front Door Camera") }

        // The device is added after the first tiles appear, so its tile can only come from a
        // reload.
        cloud.addDevice(CloudServer.SEED_PHONE, "Garden Camera", true)
        // The gesture starts on vpRecommend but is dispatched from the page root, so every parent
        // on the way down can intercept it.
        home.requireView().pullDown(home.b.vpRecommend)
        ThingTestEnv.waitFor("new tile after the pull") { home.view!!.texts().contains("Garden Camera") }
    }

    @Test
    fun withoutLoginTheHomeTabSendsTheUserToTheAccountPages() {
        // Nothing is logged in here, only the SDK and the globals are set up, and the host must
        // already have been sent to NavLab.ACCOUNT when openHome returns.
        SdkTestEnv.start()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val activity = openHome().requireActivity() as HomeHostActivity
        assertEquals(NavLab.ACCOUNT, activity.navigated?.first)
    }
}
