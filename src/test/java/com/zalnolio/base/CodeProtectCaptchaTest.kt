package com.zalnolio.base

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.browser.codeprotect.CodeProtectJsMapping
import com.zalnolio.base.presentation.browser.codeprotect.CodeProtectUtils
import com.zenmerel.auth.api.IAkUserManagerApi.AKAccountType
import com.zenmerel.auth.api.IAkUserManagerApi.AKCaptchaType
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.sdk.SdkTestEnv
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.cloud.CloudServer

/**
 * The SMS captcha (register and retrieve-password pages): the web captcha page of the H5 host in a
 * pop-up, its result handed to AKAuth.getSmsFromCaptchaCheck, which has the cloud send the code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodeProtectCaptchaTest {

    @Test
    fun solvedCaptchaPageHasTheCloudSendTheRegisterCode() {
        val phone = "13700137001"
        val shown = showCaptcha(phone)
        val cloud = shown.cloud
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val web = findWebView(popup.contentView as ViewGroup)!!
        val url = shadowOf(web).lastLoadedUrl
        assertEquals(cloud.baseUrl() + "/captcha/captcha_index.html", url)

        // what the page's verify button hands to window.imiCaptcha (the WebView runs no script here)
        val page = URL(url).readText()
        val answer = Regex("id=\"verify\" onclick=\"window.imiCaptcha.callbackResultToNative\\('([^']*)'\\)")
            .find(page)!!.groupValues[1].replace("&quot;", "\"")
        (shadowOf(web).getJavascriptInterface("imiCaptcha") as CodeProtectJsMapping).callbackResultToNative(answer)

        // Waits up to ten seconds until a callback has fired and the pop-up has closed. The main
        // looper is idled every 20 ms so that posted results and the dismissal can run.
        val deadline = System.currentTimeMillis() + 10_000
        while ((shown.result == null && shown.error == null || popup.isShowing) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // A failed check would set error instead of result, so error is asserted first to make
        // such a failure plain.
        assertNull(shown.error)
        assertEquals(CodeProtectUtils.CAPTCHA_PASS, shown.result)
        assertNotNull(cloud.lastSmsCode(phone))
        assertFalse(popup.isShowing)
    }

    @Test
    fun closingTheCaptchaPopupTellsThePageTheUserClosedIt() {
        val shown = showCaptcha("13700137002")
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // Lets the pop-up finish showing before it is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // what a touch outside the pop-up or the back key does; the window goes once its exit
        // transition has run
        popup.dismiss()
        // Two seconds of looper time gives the exit transition and the dismiss handling room to
        // complete before the callback is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertNull(shown.result)
        assertEquals(CodeProtectUtils.CAPTCHA_USER_CLOSE, shown.error?.errCode)
    }

    /** The captcha pop-up shown for a register code, with what its callback has heard so far. */
    private class Shown(val cloud: CloudServer) {
        /**
         * Set by onSuccess; it stays null until the captcha passes.
         */
        var result: Int? = null
        /**
         * Set by onFailed; the close test reads its errCode.
         */
        var error: AKException? = null
    }

    private fun showCaptcha(phone: String): Shown {
        val shown = Shown(SdkTestEnv.start())
        GlobalApp.init(RuntimeEnvironment.getApplication())
        AKDataStoreUtil.saveData("h5_service", shown.cloud.baseUrl())
        shown.cloud.setCaptchaRequired(true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CodeProtectUtils.showCaptcha(host, phone, AKCaptchaType.REGISTER.value, AKAccountType.PHONE.value, "86", phone,
            object : IAKCallback<Int> {
                override fun onSuccess(value: Int?) { shown.result = value }
                override fun onFailed(e: AKException?) { shown.error = e }
            })
        return shown
    }

    /**
     * The same depth-first WebView search as in the browser test, here run on the pop-up's content
     * view.
     */
    private fun findWebView(group: ViewGroup): WebView? {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is WebView -> return child
                is ViewGroup -> findWebView(child)?.let { return it }
            }
        }
        return null
    }
}
