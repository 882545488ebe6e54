package com.zalnolio.mine

import android.os.Looper
import java.time.Duration
import com.zenmerel.auth.Await
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.constant.AKConstants
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.sdk.SdkTestEnv
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.startKoin
import org.robolectric.Shadows.shadowOf
import stubs.cloud.CloudServer

/**
 * The mine pages' start: the SDK against the cloud stand-in, the seed user logged in, its home
 * chosen (DataStore home_id, as the home page stores it) and the feature's Koin data module loaded.
 */
object MineTestEnv {

    fun startLoggedIn(phone: String = CloudServer.SEED_PHONE, password: String = CloudServer.SEED_PASSWORD): CloudServer {
        val cloud = SdkTestEnv.start()
        if (cloud.userId(phone) == null) cloud.addUser(phone, password, "Mine Tester")
        Await<AKUserInfo>().also { ArgusSdk.auth!!.passwordLogin("86", 1, phone, password, it) }.ok()
        runBlocking { AKHomeManagerApi.getHomeList() }?.firstOrNull()?.let {
            AKDataStoreUtil.saveData(AKConstants.KEY_HOME_ID, it.homeId!!)
        }
        startKoin { modules(featureMineModules) }
        return cloud
    }

    /**
     * Runs the main looper until [done] holds (the repositories answer from IO threads); a minute, since on a
     * loaded machine the looper turns, and so the pages' polls on its clock, come slower.
     */
    fun waitFor(what: String, timeoutMs: Long = 60000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            // main-looper timers (AKInterval polling) run on the looper's clock: let it move on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // what the IO threads post meanwhile runs as it comes, as on a phone: a page state that waited for
            // the looper could be overwritten by the next one before its page saw it
            repeat(10) { Thread.sleep(1); shadowOf(Looper.getMainLooper()).idle() }
        }
        assertTrue("timed out waiting for $what", done())
    }
}
