/*
 * Robolectric tests of push handling: a notification-opened broadcast to AKMessageReceiver, the
 * popup activity a push opens, and registering with the push service for a device id. The
 * receiver's listener is a static field, so setUp and tearDown clear it and no test sees another
 * test's listener. tearDown also flushes the data store and stops Koin. The payload travels as the
 * extras string and reaches either the listener or the started activity under ali_push_info.
 */
package com.zalnolio.smarthome.push

import android.content.Intent
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.zalnolio.smarthome.AppTestSupport
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zalnolio.smarthome.presentation.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Before
    fun setUp() {
        AKMessageReceiver.mPushMsgListener = null
    }

    @After
    fun tearDown() {
        AKMessageReceiver.mPushMsgListener = null
        AppTestSupport.flushDataStore()
        stopKoin()
    }

    @Test
    fun openedNotificationGoesToTheListenerOrStartsTheApp() {
        val app = AppTestSupport.app
        val opened = Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).putExtra("extras", "{\"actionInfo\":{}}")
        // With no listener set, opening the notification starts SplashActivity carrying the
        // payload.
        AKMessageReceiver().onReceive(app, opened)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals("{\"actionInfo\":{}}", started.getStringExtra("ali_push_info"))

        var got: String? = null
        AKMessageReceiver.mPushMsgListener = object : IPushMsgListener {
            override fun onClickMsg(msg: String) { got = msg }
        }
        // Once a listener is set, the same broadcast hands the payload string to onClickMsg.
        AKMessageReceiver().onReceive(app, opened)
        assertEquals("{\"actionInfo\":{}}", got)
    }

    @Test
    fun popupClickOpensTheMainScreenWithThePayload() {
        val intent = Intent(AppTestSupport.app, PopupPushActivity::class.java)
            .putExtra("title", "t").putExtra("summary", "s").putExtra("extras", "{\"k\":\"v\"}")
        val popup = Robolectric.buildActivity(PopupPushActivity::class.java, intent).setup().get()
        // Creating the popup starts the main screen with the extras payload, and the popup then
        // finishes.
        val started = shadowOf(popup).nextStartedActivity
        assertEquals(ArgusMainActivity::class.java.name, started.component!!.className)
        assertEquals("{\"k\":\"v\"}", started.getStringExtra("ali_push_info"))
        assertTrue(popup.isFinishing)
    }

    @Test
    fun registerGivesTheDeviceAPushId() {
        ALPushManager.register(AppTestSupport.app)
        assertNotNull(PushServiceFactory.getCloudPushService().deviceId)
    }
}
