package com.zalnolio.base

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.browser.BaseBrowserActivity
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.sdk.SdkTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserPagesTest {

    /**
     * The page is not started directly. The intent fired from a bare host activity is captured
     * instead, so the test also proves that the helper targets BaseBrowserActivity before that
     * same intent builds the page.
     */
    private fun openPrivacyPage(): BaseBrowserActivity {
        val cloud = SdkTestEnv.start()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        AKDataStoreUtil.saveData("h5_service", cloud.baseUrl())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ExperiencePrivacyUtils.startPrivacyActivity(host, "Privacy policy")

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BaseBrowserActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(BaseBrowserActivity::class.java, intent).setup().get()
    }

    @Test
    fun privacyPageOpensTheH5DocumentOfTheConfiguredHost() {
        val page = openPrivacyPage()

        val parent = page.findViewById<LinearLayout>(R.id.linerLayout_webview)
        val webView = findWebView(parent)!!
        // The expected address is the stored host plus the package name with dots turned into
        // slashes. For a package a.b.c this gives host/doc/app/a/b/c/privacy/cn/zh/privacy.html.
        assertEquals(
            SdkTestEnv.cloud.baseUrl() + "/doc/app/" +
                RuntimeEnvironment.getApplication().packageName.replace('.', '/') +
                "/privacy/cn/zh/privacy.html",
            shadowOf(webView).lastLoadedUrl
        )
        assertEquals("Privacy policy", page.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun commonDialogShowsItsTextsAndReportsThePositiveButton() {
        val page = openPrivacyPage()
        var positive = 0

        page.showCommonDialog(
            "Delete room",
            "The devices move to the default room.",
            callback = object : BottomCommonTextDialog.IBottomClickListener {
                override fun onPositiveClick() {
                    positive++
                }
            }
        )
        // The main looper is drained so that any work the dialog posts has run before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Delete room", dialog.findViewById<TextView>(com.zalnolio.ui.R.id.tv_title).text.toString())
        assertEquals(
            "The devices move to the default room.",
            dialog.findViewById<TextView>(com.zalnolio.ui.R.id.tv_message).text.toString()
        )
        // One click must call onPositiveClick exactly once and also leave the dialog no longer
        // showing.
        dialog.findViewById<TextView>(com.zalnolio.ui.R.id.tv_horizontal_positive).performClick()
        assertEquals(1, positive)
        assertTrue(!dialog.isShowing)
    }

    /**
     * Searches depth-first and returns the first WebView under the group, or null if there is
     * none. Nested groups are searched before later siblings.
     */
    private fun findWebView(group: android.view.ViewGroup): WebView? {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is WebView -> return child
                is android.view.ViewGroup -> findWebView(child)?.let { return it }
            }
        }
        return null
    }
}
