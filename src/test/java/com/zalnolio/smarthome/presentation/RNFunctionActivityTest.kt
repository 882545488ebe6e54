package com.zalnolio.smarthome.presentation

import android.app.Activity
import android.content.Intent
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNFunctionActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun routerOpensTheFunctionPageWhichFollowsItsLabel() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IRnModuleRouterImpl.instance.startNativeDevPageWithRouter(caller, "dev1", "imi://toHelpAndFeedbackPage")
        val intent: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(RNFunctionActivity::class.java.name, intent.component!!.className)
        assertEquals("HelpAndFeedbackFragment", intent.getStringExtra("fragmentLabel"))

        val page = Robolectric.buildActivity(RNFunctionActivity::class.java, intent).setup().get()
        assertTrue(settle(3000) { destinationLabel(page) == "HelpAndFeedbackFragment" })
        page.performBack()
        assertTrue(page.isFinishing)
    }

    @Test
    fun unknownRouterUrlOpensNothing() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IRnModuleRouterImpl.instance.startNativeDevPageWithRouter(caller, "dev1", "imi://somethingElse")
        assertNull(shadowOf(caller).nextStartedActivity)
    }
}
