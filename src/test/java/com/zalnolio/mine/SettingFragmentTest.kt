/*
 * Exercises three actions of the settings page, reached from the mine tab: logging out, clearing
 * the cache and uploading today's log. openSettings logs in, hosts the mine nav graph and clicks
 * the settings entry. row lays a list out at a fixed size so its view holders exist, and
 * confirmLatestDialog presses the positive button of the newest dialog. Each test checks its
 * result in the SDK, the file system or the settings view model's state flow.
 */
package com.zalnolio.mine

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.setting.SettingFragment
import com.zalnolio.mine.presentation.page.setting.SettingUiState
import com.zalnolio.share.FeatureHostActivity
import com.zenmerel.core.ArgusSdk
import com.zenmerel.log.AKLogUtil
import com.zenmerel.log.utils.FileUtils
import com.zenmerel.security.AKSecurity
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.cloud.CloudServer

/** Mine tab → settings entry: log out, clear the cache, upload the encrypted log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    /**
     * Set by openSettings; only uploadEncryptedLog reads it, to build the stored log's URL.
     */
    private lateinit var cloud: CloudServer
    private lateinit var page: FeatureHostActivity

    /** Logged in, the mine tab's settings entry clicked: the settings page. */
    private fun openSettings() {
        cloud = MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        // Row 4 of the mine list opens the settings page.
        row(R.id.mine_recycler_view, 4).performClick()
        MineTestEnv.waitFor("settings page") { page.current() is SettingFragment }
    }

    private fun row(listId: Int, position: Int): View {
        // Always looks in the current page, so the same helper serves both the mine list and the
        // settings list.
        val list = page.current()!!.requireView().findViewById<RecyclerView>(listId)
        // Without this measure and layout pass at 1080x1920 the RecyclerView binds no rows,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Row 0 of the settings list is the cache row; its content text shows the size.
     */
    private fun cacheRowText() =
        row(R.id.setting_recycler_view, 0).findViewById<TextView>(R.id.user_info_text_content).text.toString()

    private fun confirmLatestDialog() {
        // The dialog may appear on a later looper turn. The null-safe check keeps polling while no
        // dialog exists yet.
        MineTestEnv.waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive).performClick()
    }

    @Test
    fun logoutFromSettings() {
        openSettings()
        assertTrue(ArgusSdk.auth!!.isLogin())
        page.current()!!.requireView().findViewById<View>(R.id.setting_logout_button).performClick()
        confirmLatestDialog()
        MineTestEnv.waitFor("logged out") { !ArgusSdk.auth!!.isLogin() }
        assertFalse(ArgusSdk.auth!!.isLogin())
    }

    /** The cache row shows the cache folder's size; confirming the clear removes its files. */
    @Test
    fun clearCache() {
        // 3 MB are written under externalCacheDir/pictures before the page opens, so the size it
        // reads on load is shown in MB.
        val cached = File(RuntimeEnvironment.getApplication().externalCacheDir, "pictures/p1.jpg")
        cached.parentFile!!.mkdirs()
        cached.writeBytes(ByteArray(3 * 1024 * 1024))
        openSettings()
        assertTrue(cacheRowText(), cacheRowText().endsWith("MB"))

        row(R.id.setting_recycler_view, 0).performClick()
        confirmLatestDialog()
        // The text leaving MB shows the page reloaded the size; the file's removal is asserted
        // next.
        MineTestEnv.waitFor("cache cleared") { !cacheRowText().endsWith("MB") }
        assertFalse(cached.exists())
    }

    /** Today's SDK log is encrypted with the app key and uploaded to the URL the cloud hands out. */
    @Test
    fun uploadEncryptedLog() {
        openSettings()
        // Formatted as yyyy-MM-dd, the same day stamp the log file name carries.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val log = File(FileUtils.getDiskCacheDir("zenmerel"), "zenmerel_log_$day.log")
        AKLogUtil.akLogI("SettingFragmentTest", "log line to upload")
        // The line reaches the file asynchronously, so the file's content is polled.
        MineTestEnv.waitFor("log written") { log.exists() && log.readText().contains("log line to upload") }

        // Row 1 of the settings list starts the log upload.
        row(R.id.setting_recycler_view, 1).performClick()
        confirmLatestDialog()
        val vm = (page.current() as SettingFragment).vm
        MineTestEnv.waitFor("uploaded") { vm.uiStateFlow.value.settingUiState is SettingUiState.UploadFileSuccess }
        // The success state's message holds the uuid that prefixes the stored file's name.
        val uuid = (vm.uiStateFlow.value.settingUiState as SettingUiState.UploadFileSuccess).message

        val app = RuntimeEnvironment.getApplication()
        // Only the first 32 characters of the app key are used: chars 0–15 become the AES key and
        // chars 16–31 the CBC IV.
        val key = AKSecurity.getAppSecurityCache(AKSecurity.getAPPId(context = app)!!, app).appKey.substring(0, 32)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.substring(0, 16).toByteArray(), "AES"),
            IvParameterSpec(key.substring(16).toByteArray()))
        // The stored copy's URL is built from the user's id, the uuid and the day, e.g.
        // /oss/log/<userId>/<uuid>-zenmerel_log_<day>_encrypt.log.
        val stored = URL("${cloud.baseUrl()}/oss/log/${cloud.userId(CloudServer.SEED_PHONE)}/$uuid-zenmerel_log_${day}_encrypt.log").readBytes()
        // With a wrong key or IV, doFinal fails on the PKCS5 padding check, so decrypting cleanly
        // already confirms the key.
        val text = String(cipher.doFinal(stored))
        assertTrue(text.contains("log line to upload"))
        // the encrypted copy is removed once uploaded
        assertFalse(File(log.parentFile, "zenmerel_log_${day}_encrypt.log").exists())
    }
}
