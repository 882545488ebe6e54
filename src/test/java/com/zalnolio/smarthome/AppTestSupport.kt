package com.zalnolio.smarthome

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.zenmerel.common.utils.AKDataStoreUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.cloud.CloudServer

/** Shared steps of the shell's tests and the start command: settings, settling, reading the screen. */
object AppTestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The SDK keeps its gateway address for the whole test run (it is set up once per process), so
     * every test's cloud stand-in listens on the same port.
     */
    private val cloudPort: Int by lazy { java.net.ServerSocket(0).use { it.localPort } }

    fun startCloud(): CloudServer = CloudServer.start(cloudPort)

    /**
     * Points the app at the stand-ins, through the DataStore keys the SDK reads at init. The store is
     * emptied first: DataStore is one per process, so an earlier test's values would stay.
     */
    fun setServices(baseUrl: String, mqttUrl: String = "") {
        editDataStore {
            it.clear()
            it[stringPreferencesKey("custom_service")] = baseUrl
            it[stringPreferencesKey("h5_service")] = baseUrl
            if (mqttUrl.isNotEmpty()) it[stringPreferencesKey("mqtt_service")] = mqttUrl
        }
        com.zenmerel.http.token.AKTokenManager.clear()
        // The SDK reads custom_service once per process; when an earlier test already started it,
        // its gateway is pointed here too (throws, and is skipped, while the SDK is not started).
        runCatching { com.zenmerel.http.AKHttp.setBaseUrl(baseUrl) }
    }

    /**
     * A test's own DataStore edit. DataStore runs each edit's transform in its caller's context, so an edit
     * the app started on the main thread waits for the main looper: the edit runs on another thread while
     * the looper turns, where runBlocking on the looper's thread would wait for it forever.
     */
    fun editDataStore(block: (MutablePreferences) -> Unit) {
        val result = java.util.concurrent.atomic.AtomicReference<Result<*>>()
        kotlin.concurrent.thread(isDaemon = true) {
            result.set(runCatching { runBlocking { AKDataStoreUtil.getDataStore(app).edit(block) } })
        }
        check(settle(20000) { result.get() != null }) { "the DataStore edit did not finish" }
        result.get().getOrThrow()
    }

    /**
     * Call in @After, once the stand-ins are stopped: lets the app's pending DataStore edits finish (an
     * empty edit queues behind them). Robolectric drops the main looper's queue when the test ends, and an
     * edit waiting for it would keep the process-wide DataStore waiting in the next test of the class.
     */
    fun flushDataStore() {
        settle(500)
        editDataStore { }
    }

    fun setPrivacyAccepted() {
        editDataStore { it[booleanPreferencesKey("key_show_app_privacy")] = true }
    }

    fun privacyAccepted(): Boolean = runBlocking {
        AKDataStoreUtil.getDataStore(app).data.first()[booleanPreferencesKey("key_show_app_privacy")] == true
    }

    /** Runs the main looper while the app's background work goes on, until [done] or [ms]. */
    fun settle(ms: Long = 1000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return build(cls, intent).setup().get()
    }

    /** An activity as Android builds it: with the manifest's screenOrientation requested, which Robolectric leaves unset. */
    fun <T : Activity> build(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also {
            it.get().requestedOrientation = app.packageManager.getActivityInfo(ComponentName(app, cls), 0).screenOrientation
        }

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The activity [from] (or the app) asked the system to start last, if any. */
    fun nextStarted(from: Activity?): Intent? =
        (from?.let { shadowOf(it).nextStartedActivity }) ?: shadowOf(app).nextStartedActivity

    fun showingDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun views(root: View): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Visible texts under [root] (an empty field shows its hint in brackets); a laid-out view of no size draws none. */
    fun texts(root: View): List<String> = views(root).filter {
        it is TextView && it.isShown && !(it.isLaidOut && (it.width == 0 || it.height == 0))
    }.mapNotNull {
        val tv = it as TextView
        when {
            tv.text.isNotEmpty() -> tv.text.toString().replace('\n', ' ')
            tv is EditText && !tv.hint.isNullOrEmpty() -> "[${tv.hint}]"
            else -> null
        }
    }

    /** Clicks the visible view showing [text], in the showing dialog if there is one. */
    fun clickText(activity: Activity, text: String) {
        val root = showingDialog()?.window?.decorView ?: activity.window.decorView
        val view = views(root).firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
            ?: error("no \"$text\" on the screen: ${texts(root)}")
        view.performClick()
        settle(300)
    }

    fun navHost(activity: Activity): NavHostFragment? =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it is NavHostFragment } as NavHostFragment?

    fun destinationLabel(activity: Activity): String? =
        navHost(activity)?.navController?.currentDestination?.label?.toString()

    fun currentFragment(activity: Activity): Fragment? =
        navHost(activity)?.childFragmentManager?.primaryNavigationFragment
}
