package com.zenmerel.p2p

import android.app.Application
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.p2p.api.AKP2pApi
import com.zenmerel.p2p.helper.AKP2pHelper
import com.zenmerel.sdk.SdkTestEnv
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ICE servers for a P2P session come from the cloud for the signed-in user and become the
 * STUN and TURN entries the WebRTC configuration is built from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IceServerListTest {

    @Test
    fun iceServersOfTheSignedInUserFillTheP2pLists() {
        val cloud = SdkTestEnv.start()
        val uid = cloud.addUser("p2p-ice@example.com", "secret-123", "ice")
        AKDataStoreUtil.saveData("argus_userinfo", cloud.loginJson("p2p-ice@example.com"))
        AKTokenManager.setTokenInfo(null)

        val result = runBlocking { AKP2pApi.getIceServers() }
        AKP2pHelper.setIceServers(result)

        assertEquals(listOf("stun:127.0.0.1:3478", "turn:127.0.0.1:3478"), AKP2pHelper.mIceServers.map { it.url })
        assertEquals(2, AKP2pHelper.mDevIceServers.size)
        val turn = AKP2pHelper.mIceServers[1]
        assertTrue(turn.username!!.endsWith(":$uid"))
        assertTrue(turn.password!!.isNotEmpty())
    }
}
