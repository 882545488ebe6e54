/*
 * Loads the app config from the SDK test cloud and checks the phone and password rules that
 * AppConfigManager keeps. After initConfig's callback, the test drives the main looper until both
 * patterns are set or ten seconds pass.
 */
package com.zalnolio.base

import android.app.Application
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.GlobalApp
import com.zenmerel.sdk.SdkTestEnv
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigManagerTest {

    @Test
    fun configFromTheCloudSetsThePhoneAndPasswordRules() {
        SdkTestEnv.start()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val done = CountDownLatch(1)

        AppConfigManager.initConfig { done.countDown() }

        assertTrue(done.await(10, TimeUnit.SECONDS))
        // the rules are stored after the callback and then read back by initRegex
        val deadline = System.currentTimeMillis() + 10_000
        while ((AppConfigManager.phonePattern == null || AppConfigManager.passwdPattern == null) &&
            System.currentTimeMillis() < deadline
        ) {
            // Each pass runs pending main-looper work, then sleeps 20 ms so that work on other
            // threads can move on.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals("^1[3-9]\\d{9}$", AppConfigManager.phonePattern)
        // For example, 13800138000 is a 1, then a 3, then nine digits, eleven in all, which is
        // exactly what the pattern requires.
        assertTrue("13800138000".matches(Regex(AppConfigManager.phonePattern!!)))
        assertTrue(AppConfigManager.passwdPattern != null)
    }
}
