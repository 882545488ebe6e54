package com.zenmerel.sdk

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.AKSdkConfig
import com.zenmerel.http.AKHttp
import com.zenmerel.http.token.AKTokenManager
import org.robolectric.RuntimeEnvironment
import stubs.cloud.CloudServer

/**
 * One cloud stand-in per test JVM; the SDK is started the way the app starts it, pointed at it
 * through its own DataStore setting custom_service.
 */
object SdkTestEnv {

    val cloud: CloudServer by lazy { CloudServer.start(0) }

    val config get() = AKSdkConfig(RuntimeEnvironment.getApplication().packageName, "zh", "1.0.0", false)

    fun start(): CloudServer {
        val app = RuntimeEnvironment.getApplication()
        AKGlobalApp.context = app
        AKDataStoreUtil.saveData("custom_service", cloud.baseUrl())
        // each test starts logged out, whatever an earlier test left behind
        AKDataStoreUtil.saveData("argus_userinfo", "")
        AKTokenManager.setTokenInfo(null)
        ArgusSdk.init(app, config)
        // ArgusSdk.init runs once per process; a new test's application still reads the setting
        if (AKHttp.baseUrl != cloud.baseUrl()) AKHttp.onInit(app, config)
        return cloud
    }
}
