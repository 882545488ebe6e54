package com.zenmerel.sdk

import android.app.Application
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.http.AKHttp
import com.zenmerel.http.token.AKTokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArgusSdkStartTest {

    @Test
    fun httpModuleTakesGatewayAndEnvFromItsDataStore() {
        val app = RuntimeEnvironment.getApplication()
        AKGlobalApp.context = app
        val cloud = SdkTestEnv.cloud
        AKDataStoreUtil.saveData("custom_service", cloud.baseUrl())
        AKDataStoreUtil.saveData("X-Argus-ENV", "debug")
        AKDataStoreUtil.saveData("argus_userinfo", "")

        ArgusSdk.init(app, SdkTestEnv.config)
        // the HTTP module as init creates it (by class name) reads the settings on its start
        AKHttp.onInit(app, SdkTestEnv.config)

        // modules made by class name (AKSdk): the auth module is there
        assertNotNull(ArgusSdk.auth)
        assertEquals(cloud.baseUrl(), AKHttp.baseUrl)
        assertEquals("debug", AKHttp.serverEnv)
        assertEquals(null, AKTokenManager.getTokenInfo())
        assertFalse(ArgusSdk.isLogin())
        AKDataStoreUtil.saveData("X-Argus-ENV", "")
    }

    @Test
    fun initWithoutConfigStillCreatesTheModules() {
        val app = RuntimeEnvironment.getApplication()
        AKGlobalApp.context = app
        AKDataStoreUtil.saveData("argus_userinfo", "")
        // init runs once per process: start from a process that has not run it yet
        val initialized = ArgusSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }
        initialized.setBoolean(ArgusSdk, false)
        try {
            // the parameter is nullable: a null config starts the SDK with its defaults
            ArgusSdk.init(app, null)

            assertNotNull(ArgusSdk.auth)
            assertFalse(ArgusSdk.isDebug())
            assertNull(ArgusSdk.appVersion)
        } finally {
            // later tests in this process start with the test config again
            initialized.setBoolean(ArgusSdk, false)
        }
    }
}
