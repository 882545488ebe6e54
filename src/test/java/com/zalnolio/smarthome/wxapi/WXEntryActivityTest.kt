/*
 * Robolectric tests that the WeChat entry activities turn an SDK response into a local broadcast
 * and then finish. listen registers a receiver with LocalBroadcastManager for one action and
 * returns the list that receiver fills. Each test checks that list after letting the main looper
 * run.
 */
package com.zalnolio.smarthome.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zalnolio.smarthome.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun listen(context: Context, action: String): MutableList<Intent> {
        val got = ArrayList<Intent>()
        // The receiver is registered on the activity's context before onResp is called, so the
        // broadcast can't be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { got.add(intent) }
        }, IntentFilter(action))
        return got
    }

    @Test
    fun loginResponseIsBroadcastWithItsCode() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val got = listen(activity, "ACTION_COMMAND_AUTH_BY_WX")
        activity.onResp(SendAuth.Resp().apply { code = "wx-code"; errCode = 0 })
        // LocalBroadcastManager delivers on the main looper, so settling gives the receiver its
        // turn before got is read.
        AppTestSupport.settle(200)
        assertEquals("wx-code", got.single().getStringExtra("auth_code"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun payResponseIsBroadcastWithItsResultCode() {
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        val got = listen(activity, "command_pay_by_wx")
        activity.onResp(PayResp().apply { errCode = -2 })
        AppTestSupport.settle(200)
        // getIntExtra falls back to 0, so a missing extra fails the check against -2.
        assertEquals(-2, got.single().getIntExtra("command_pay_by_wx_resp_code", 0))
        assertTrue(activity.isFinishing)
    }
}
