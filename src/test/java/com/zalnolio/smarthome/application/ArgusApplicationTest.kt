/*
 * Checks the app's Application class: Koin is started with the process, but the SDKs start only
 * through initThirdPart after privacy consent. Whether they have started is seen through
 * AKRn.rnModuleRouter, which the SDK start sets.
 */
package com.zalnolio.smarthome.application

import com.zalnolio.base.presentation.nav.NavManager
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.presentation.IRnModuleRouterImpl
import com.zenmerel.rn.AKRn
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.cloud.CloudServer

@RunWith(RobolectricTestRunner::class)
class ArgusApplicationTest {
    private val cloud = AppTestSupport.startCloud()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
        // The router is process-wide, so it is reset to keep the next test from seeing this one's.
        AKRn.rnModuleRouter = null
    }

    /** The RN page router ArgusHomeSdk hands to the RN host; reading it before that throws. */
    private fun router() = runCatching { AKRn.rnModuleRouter }.getOrNull()

    @Test
    fun startsKoinAndStartsTheSdksOnlyAfterConsent() {
        val app = AppTestSupport.app
        assertTrue(app is ArgusApplication)
        assertNotNull(GlobalContext.get().getOrNull<NavManager>())

        // Even after the services are set and pending work has run, no router may exist yet.
        AppTestSupport.setServices(cloud.baseUrl())
        AppTestSupport.settle(500)
        assertNull("no SDK before consent", router())

        // Consent alone starts nothing here, so initThirdPart is called explicitly and the router
        // is awaited for up to five seconds.
        AppTestSupport.setPrivacyAccepted()
        (app as ArgusApplication).initThirdPart()
        AppTestSupport.settle(5000) { router() != null }
        assertSame(IRnModuleRouterImpl.instance, router())
    }
}
