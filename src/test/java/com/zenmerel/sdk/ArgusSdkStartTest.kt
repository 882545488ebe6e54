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
}
