/*
 * Exercises the main activity against the cloud server. Each test points the services at it, marks
 * privacy as accepted and starts the SDKs in setUp. Then it builds the activity, which lands on
 * the login page because no one is logged in. Tests that need an account log in with the seed user
 * and wait for the home destination. Navigation, network replies and push handling finish on later
 * looper turns, so assertions poll with settle instead of checking at once.
 */
package com.zalnolio.smarthome.presentation

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.push.MessageReceiver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalnolio.home.submitSeedLogin
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.R
import com.zalnolio.smarthome.application.ArgusApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.cloud.CloudServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ArgusMainActivityTest {
    private val cloud = AppTestSupport.startCloud()

    @Before
    fun setUp() {
        AppTestSupport.setServices(cloud.baseUrl())
        AppTestSupport.setPrivacyAccepted()
        (AppTestSupport.app as ArgusApplication).initThirdPart()
        // Lets the SDK start-up work finish before any activity is built.
        settle(2000)
    }

    @After
    fun tearDown() {
        // The cloud is stopped before flushDataStore runs, which is the order its contract asks
        // for, and Koin is stopped last.
        cloud.stop()
        AppTestSupport.flushDataStore()
        stopKoin()
    }

    /**
     * Waits up to five seconds for the login page but returns the activity either way; each caller
     * asserts the destination it needs.
     */
    private fun start(): ArgusMainActivity {
        val activity = AppTestSupport.build(ArgusMainActivity::class.java).setup().get()
        settle(5000) { destinationLabel(activity) == "PasswordLoginFragment" }
        return activity
    }

    @Test
    fun notLoggedInTheHomeTabHandsOverToTheLoginPage() {
        val activity = start()
        assertEquals("PasswordLoginFragment", destinationLabel(activity))
        // On the login page, both the bottom navigation and the ads container are hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNav).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adsFl).visibility)
    }

    @Test
    fun multiSelectBarEnablesWhatTheSelectionAllows() {
        val activity = start()
        val rename = activity.findViewById<View>(R.id.tv_device_operate_rename)
        val move = activity.findViewById<View>(R.id.tv_device_operate_move)
        val delete = activity.findViewById<View>(R.id.tv_device_operate_delete)
        // With a count of 1 and false, all three actions are enabled. A count of 2 leaves only
        // delete enabled, and so does a count of 1 with true. A count of 0 disables delete as
        // well.
        activity.onDeviceCheckedCount(1, false)
        assertTrue(rename.isEnabled && move.isEnabled && delete.isEnabled)
        activity.onDeviceCheckedCount(2, false)
        assertTrue(!rename.isEnabled && !move.isEnabled && delete.isEnabled)
        activity.onDeviceCheckedCount(1, true)
        assertTrue(!rename.isEnabled && !move.isEnabled && delete.isEnabled)
        activity.onDeviceCheckedCount(0, false)
        assertFalse(delete.isEnabled)
    }

    @Test
    fun logoutBroadcastClearsTheAccountAndRestartsTheMainScreen() {
        val activity = start()
        // The local broadcast with action "logout" must make the activity start itself again. The
        // started intent is captured inside the settle condition.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("logout"))
        var next: Intent? = null
        settle(3000) { AppTestSupport.nextStarted(activity)?.also { next = it } != null }
        assertEquals(ArgusMainActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun pushPathParamsKeepOnlyPairsWithOneValue() {
        val activity = start()
        // The input splits at '&' into three pairs. "a=b=c" holds two '=' and is dropped, while
        // "x=" is kept with an empty value.
        assertEquals(mapOf("iotId" to "abc", "x" to ""), activity.getParams("iotId=abc&a=b=c&x="))
        assertEquals(mapOf("iotId" to "1"), activity.getParams("iotId=1"))
    }

    @Test
    fun newerPublishedVersionIsOfferedOnce() {
        // The version is published before the activity starts, so the version check made at start
        // sees it.
        cloud.publishAppVersion("9.9.9", 999, false, "faster")
        val activity = start()
        assertTrue(settle(5000) { AppTestSupport.showingDialog() != null })
        val texts = AppTestSupport.texts(AppTestSupport.showingDialog()!!.window!!.decorView)
        assertTrue(texts.toString(), texts.any { it.startsWith("9.9.9") })
        // Declining the offer should stop it from coming back for this version. The second check
        // therefore accepts either no dialog at all or a dialog that does not show this version.
        AppTestSupport.clickText(activity, AppTestSupport.app.getString(com.zalnolio.str.R.string.imi_not_updated))
        settle(500)
        // declined for this version: the next start asks no more
        val again = start()
        settle(2000)
        assertTrue(AppTestSupport.showingDialog() == null || !AppTestSupport.texts(AppTestSupport.showingDialog()!!.window!!.decorView).any { it.startsWith("9.9.9") })
        again.finish()
    }

    /**
     * Logs in with the seed user from the login page and fails unless the home destination is
     * reached within ten seconds.
     */
    private fun loggedIn(): ArgusMainActivity {
        val activity = start()
        submitSeedLogin(activity)
        assertTrue(settle(10000) { destinationLabel(activity) == "HomeFragment" })
        return activity
    }

    @Test
    fun tappingTheNotificationOfAMessagePushOpensTheMessagePage() {
        val activity = loggedIn()
        // Setting the package limits the push broadcast to this app's receivers. The extras carry
        // an actionType of 1, and exactly one notification must come from it.
        activity.sendBroadcast(Intent(MessageReceiver.ACTION_NOTIFICATION_RECEIVED).setPackage(activity.packageName)
            .putExtra("title", "Motion").putExtra("summary", "Front Door Camera saw motion")
            .putExtra("extras", "{\"actionInfo\":{\"actionType\":1}}").putExtra("notificationChannel", "ArgusPush"))
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        assertTrue(settle(3000) { notifications.allNotifications.isNotEmpty() })
        val shown = notifications.allNotifications.single()
        assertEquals(listOf("Motion", "Front Door Camera saw motion"),
            listOf(shown.extras.getString(Notification.EXTRA_TITLE), shown.extras.getString(Notification.EXTRA_TEXT)))

        // Sending the content intent stands for the user tapping the notification.
        shown.contentIntent.send()
        assertTrue(settle(3000) { destinationLabel(activity) == "MessageFragment" })
    }

    @Test
    fun tappingAPushForAPageThisVersionLacksKeepsTheHomePage() {
        val activity = loggedIn()
        // This push names a page that the navigation graph lacks. There is nothing to wait for, so
        // a fixed settle is followed by a check that home is still shown.
        activity.sendBroadcast(Intent(MessageReceiver.ACTION_NOTIFICATION_RECEIVED).setPackage(activity.packageName)
            .putExtra("title", "New feature").putExtra("summary", "Try it now")
            .putExtra("extras", "{\"actionInfo\":{\"actionType\":2,\"appPathUrl\":\"arugsApp://navigation/page/newFeatureFragment\"}}")
            .putExtra("notificationChannel", "ArgusPush"))
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        assertTrue(settle(3000) { notifications.allNotifications.isNotEmpty() })

        notifications.allNotifications.single().contentIntent.send()
        settle(1000)
        assertEquals("HomeFragment", destinationLabel(activity))
    }

    @Test
    fun aCameraSharedWithTheUserShowsOnHomeAsShared() {
        // The share is made before the login so that the first home load already includes the
        // device. The row has to show exactly the device name followed by the share label.
        val owner = "13900000047"
        if (cloud.userId(owner) == null) cloud.addUser(owner, "Passw0rd1", "Owner")
        cloud.shareDevice(cloud.addDevice(owner, "Garden Camera", true), CloudServer.SEED_PHONE)
        val activity = loggedIn()
        val shared = listOf("Garden Camera", activity.getString(com.zalnolio.str.R.string.imi_share))
        assertTrue(settle(10000) {
            AppTestSupport.views(activity.window.decorView).any { it.id == com.zalnolio.home.R.id.item && AppTestSupport.texts(it) == shared }
        })
    }

    /** Cloud tab → a camera's row → its purchase page; the page's Buy button calls the app's bridge, which pays nothing here. */
    @Test
    fun theBuyButtonOfTheCloudStoragePageReachesTheAppsBridgeAndPaysNothing() {
        val activity = loggedIn()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.cloudNavGraph
        // Poll until the cloud tab's list holds two rows. Then measure and lay out the list so
        // that the row at position 0 has a view holder that can be clicked.
        assertTrue(settle(5000) { activity.findViewById<RecyclerView>(com.zalnolio.cloud.R.id.rv_device)?.adapter?.itemCount == 2 })
        val rows = activity.findViewById<RecyclerView>(com.zalnolio.cloud.R.id.rv_device)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking the row asks for a new activity. It is launched here, and its page holds
        // exactly one WebView.
        val page = AppTestSupport.launch(AppTestSupport.nextStarted(activity)!!)
        val web = AppTestSupport.views(page.window.decorView).filterIsInstance<WebView>().single()

        // what the served page's Buy button runs: window.<bridge> && <bridge>.<method>('<json>','<callback>')
        val buy = Regex("""window\.(\w+) && \1\.(\w+)\('([^']*)','(\w+)'\)""").find(URL(shadowOf(web).lastLoadedUrl).readText())!!
        val (name, method, json, callback) = buy.destructured
        val bridge = shadowOf(web).getJavascriptInterface(name)
        // Calls the bridge method through reflection with the page's JSON and callback name, just
        // as the Buy button would. The test then expects the bridge to answer through that
        // callback with this exact result string.
        bridge.javaClass.getMethod(method, String::class.java, String::class.java).invoke(bridge, json, callback)
        assertTrue(settle(3000) { shadowOf(web).lastEvaluatedJavascript == "javascript:$callback('{\"resultStatus\":-3}')" })
    }

    /** Cloud tab, four cameras: each benefit tile and each of the first three rows shows whole; "Load more" under them (tapped where it shows) lists the fourth. */
    @Test
    fun theCloudTabShowsItsTilesAndRowsWholeAndLoadsMore() {
        // With these two cameras added, the first page of the list shows three rows. The wait also
        // needs layout to be finished, so that row positions are final before the bounds check.
        cloud.setVip(cloud.addDevice(CloudServer.SEED_PHONE, "Garage", true), true)
        cloud.addDevice(CloudServer.SEED_PHONE, "Attic", true)
        val activity = loggedIn()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.cloudNavGraph
        val rows = { activity.findViewById<RecyclerView>(com.zalnolio.cloud.R.id.rv_device) }
        assertTrue(settle(5000) { rows()?.adapter?.itemCount == 3 && !activity.window.decorView.isLayoutRequested })
        // A row counts as whole when its holder exists and its top and bottom both lie inside the
        // list's height.
        fun whole(list: RecyclerView) = (0 until list.adapter!!.itemCount).all { i ->
            list.findViewHolderForAdapterPosition(i)?.itemView?.let { it.top >= 0 && it.bottom <= list.height } == true
        }
        assertTrue(whole(activity.findViewById(com.zalnolio.cloud.R.id.rv_rights)) && whole(rows()))
        // The scroll view clamps this large offset to its end, which brings "Load more" into view
        // before the tap.
        activity.findViewById<View>(com.zalnolio.cloud.R.id.scrollView).scrollTo(0, Int.MAX_VALUE / 2)
        com.zalnolio.home.tap(activity.findViewById(com.zalnolio.cloud.R.id.tv_more_operate))
        assertTrue(settle(3000) { rows().adapter?.itemCount == 4 })
    }

    @Test
    fun logoutEventReturnsToTheLoginPage() {
        val activity = loggedIn()
        // A "logout" posted on the common event bus must return the app to the login page and end
        // the session.
        com.zalnolio.base.utils.FlowBus.with<String>("common_event").post(activity.lifecycleScope, "logout")
        assertTrue(settle(5000) { destinationLabel(activity) == "PasswordLoginFragment" })
        assertFalse(com.zenmerel.auth.AKAuth.isLogin())
    }

    @Test
    fun backTwiceOnTheHomeTabQuits() {
        val activity = loggedIn()
        // The first back press only arms quitting, and the second press finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun expiredSessionLogsOutAndRestartsTheMainScreen() {
        val activity = loggedIn()
        // Both tokens are expired, so the request that getUserInfo makes cannot be refreshed. The
        // app must then log out and start the main activity again.
        cloud.expireTokens()
        cloud.expireRefreshTokens()
        com.zenmerel.auth.AKAuth.getUserInfo(null)
        var next: Intent? = null
        assertTrue(settle(10000) { AppTestSupport.nextStarted(activity)?.also { next = it } != null })
        assertEquals(ArgusMainActivity::class.java.name, next!!.component!!.className)
        assertFalse(com.zenmerel.auth.AKAuth.isLogin())
    }
}
