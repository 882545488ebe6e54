package com.zalnolio.ui

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.decoder.VideoFrame2
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.sdk.SdkTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The home page's live preview (LivePlayerManager): a playback error reported by the player shows
 * the error cover with its code, and its retry button asks the page to play the camera again; a
 * frame put into the preview's view when it has no decoder view is dropped, and the view built
 * again after release shows only its new layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePreviewCoversTest {

    @After
    fun release() {
        LivePlayerManager.release()
    }

    @Test
    fun playerErrorShowsTheErrorCoverAndRetryAsksThePageToPlayAgain() {
        val cloud = SdkTestEnv.start()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val camera = AKDeviceInfo().apply {
            iotId = cloud.deviceIds(stubs.cloud.CloudServer.SEED_PHONE).first()
            isOnline = true
            name = "Front Door Camera"
        }
        val pageEvents = mutableListOf<Pair<Int, Bundle?>>()
        val pageListener = object : IReceiverEventListener {
            override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
                pageEvents += eventCode to bundle
            }
        }
        LivePlayerManager.playerViewEventListener = pageListener

        LivePlayerManager.startPlay(camera)
        ShadowLooper.idleMainLooper()
        val view = LivePlayerManager.videoView!!
        val errorCover = findCover(view, R.id.retry_btn)
        assertNotNull("error cover on the player view", errorCover)
        assertEquals(View.GONE, errorCover!!.visibility)

        // what the player reports when the stream fails: arg1 = error, arg3 = detail
        view.onErrorEventListener.onErrorEvent(-1, Bundle().apply { putInt("arg1", 5); putInt("arg3", 100) })
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, errorCover.visibility)
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zalnolio.str.R.string.imi_camera_play_error1, "5(100)"),
            errorCover.findViewById<TextView>(R.id.error_info).text.toString())
        errorCover.findViewById<View>(R.id.retry_btn).performClick()
        ShadowLooper.idleMainLooper()
        val retry = pageEvents.single { it.first == 907 }.second!!
        assertEquals(true, retry.getBoolean("arg1"))
        assertEquals(camera.iotId, retry.getString("arg2"))
    }

    @Test
    fun offlineCoverRetryAsksThePageToPlayAgain() {
        val cloud = SdkTestEnv.start()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val camera = AKDeviceInfo().apply {
            iotId = cloud.deviceIds(stubs.cloud.CloudServer.SEED_PHONE).first()
            isOnline = false
            name = "Front Door Camera"
        }
        val pageEvents = mutableListOf<Pair<Int, Bundle?>>()
        LivePlayerManager.playerViewEventListener = object : IReceiverEventListener {
            override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
                pageEvents += eventCode to bundle
            }
        }

        LivePlayerManager.startPlay(camera)
        ShadowLooper.idleMainLooper()
        // the device's online state changed: the controller shows its offline cover
        LivePlayerManager.sendEventToComponent(2012, null)
        ShadowLooper.idleMainLooper()
        val controller = findCover(LivePlayerManager.videoView!!, R.id.view_camera_device_offline)!!
        assertEquals(View.VISIBLE, controller.findViewById<View>(R.id.view_camera_device_offline).visibility)

        controller.findViewById<View>(R.id.tv_retry).performClick()
        ShadowLooper.idleMainLooper()
        val retry = pageEvents.single { it.first == 907 }.second!!
        assertEquals(true, retry.getBoolean("arg1"))
    }

    @Test
    fun aFramePutIntoThePreviewWithoutADecoderViewIsDropped() {
        playOnlineCamera()
        val view = LivePlayerManager.videoView!!

        // the preview renders through the WebRTC texture view, which has no decoder queue
        view.putVideoFrame(VideoFrame2(ByteArray(16), 4, 4, 0, 0L, true))
        assertNull(view.videoGLTextureView)
    }

    @Test
    fun thePreviewBuiltAgainAfterReleaseShowsOnlyItsNewLayout() {
        val camera = playOnlineCamera()
        val view = LivePlayerManager.videoView!!
        val oldLayout = view.rootLayout

        view.release()
        LivePlayerManager.startPlay(camera)
        ShadowLooper.idleMainLooper()

        assertNull(oldLayout.parent)
        assertSame(view, view.rootLayout.parent)
    }

    /** Plays an online camera of the seed user in the live preview. */
    private fun playOnlineCamera(): AKDeviceInfo {
        val cloud = SdkTestEnv.start()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val camera = AKDeviceInfo().apply {
            iotId = cloud.deviceIds(stubs.cloud.CloudServer.SEED_PHONE).first()
            isOnline = true
            name = "Front Door Camera"
        }
        LivePlayerManager.startPlay(camera)
        ShadowLooper.idleMainLooper()
        return camera
    }

    /** The cover (a direct child of the player view) that holds [id]. */
    private fun findCover(view: ViewGroup, id: Int): View? {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.findViewById<View>(id) != null) return child
        }
        return null
    }
}
