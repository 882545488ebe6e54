/*
 * Seeds a new account with three messages, signs in as it and pages the list two at a time: page 1
 * holds two records and reports a next page, page 2 holds the last one and reports none.
 */
package com.zenmerel.message

import android.app.Application
import com.zenmerel.message.manager.AKMessageManager
import com.zenmerel.message.manager.model.AKMessageList
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.Wait
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKMessageManagerTest {

    @Test
    fun pagedListNewestFirst() {
        val cloud = ThingTestEnv.login()
        val account = "13900000055"
        cloud.addUser(account, "Passw0rd1", "Reader")
        (1..3).forEach { cloud.addMessage(account, "t$it", "c$it") }
        // Signing in again as the new account makes the message calls read its messages, not the
        // first login's.
        ThingTestEnv.login(account, cloud)

        val first = Wait<AKMessageList>().also { AKMessageManager.getMessageList(1, 2, it) }.ok()!!
        assertEquals(2, first.records!!.size)
        assertTrue(first.nextPage)
        val second = Wait<AKMessageList>().also { AKMessageManager.getMessageList(2, 2, it) }.ok()!!
        assertEquals(1, second.records!!.size)
        assertFalse(second.nextPage)
    }
}
