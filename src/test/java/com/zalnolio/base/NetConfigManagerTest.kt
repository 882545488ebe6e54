package com.zalnolio.base

import android.app.Application
import com.zalnolio.base.app.NetConfigManager
import com.zenmerel.sdk.SdkTestEnv
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetConfigManagerTest {

    @Test
    fun developerOptionsListTheCloudsChineseEnvironments() = runBlocking {
        val cloud = SdkTestEnv.start()
        // Cleared so that no info left over from an earlier test is in place when the list is
        // requested.
        NetConfigManager.info = null

        val envs = NetConfigManager.getServerUrlList()

        assertEquals(listOf("prod", "pre", "debug"), envs.map { it.code })
        assertEquals(cloud.baseUrl(), envs[0].endpoint?.httpsGateway?.addr)
        assertEquals(listOf("prod", "pre", "debug"), NetConfigManager.getServerEnVList())
    }
}
