package com.zenmerel.rn

import android.app.Application
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.media.player.manager.AKHlsPlayerManager
import com.zenmerel.rn.core.akmedia.AKRCTDeviceCloudService
import com.zenmerel.rn.core.akmedia.AKRCTHlsPlayerViewManager
import com.zenmerel.rn.core.akmedia.AKRCTVodPlayerViewManager
import com.zenmerel.rn.media.brentvatne.exoplayer.ReactExoplayerView
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.Wait
import com.zenmerel.thing.manager.AKThingManager
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A panel's cloud page plays recorded clips: its JS lists a device's clips, then mounts the HLS view that
 * AKMediaPackage registers (AKRCTHlsPlayerView) with the clip as dataSource and sends it the prepare command,
 * as the bridge does. The view's events go to JS: here, the context's event emitter records their names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [JavaOnlyArguments::class, NoReactNativeLibrary::class],
    instrumentedPackages = ["com.facebook.react.bridge"])
class RnHlsPlayerViewTest {

    @Test
    fun cloudClipsPlayFromThePlaylistsTheCloudServes() {
        val cloud = ThingTestEnv.login()
        val devices = Wait<List<AKDeviceInfo>>().also { AKThingManager.getDeviceList(it) }.ok()!!
        val events = CopyOnWriteArrayList<String>()
        val context = object : BridgeReactContext(RuntimeEnvironment.getApplication()) {
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(
                Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, _, args -> events.add("${args[1]}") })
        }
        val service = AKIoTPackage().createNativeModules(context).first { it.name == "AKRCTDeviceCloudService" } as AKRCTDeviceCloudService
        val manager = AKMediaPackage().createViewManagers(context).first { it.name == "AKRCTHlsPlayerView" } as AKRCTHlsPlayerViewManager

        /** A clip recorded a minute ago, as JS finds it: NativeModules.AKRCTDeviceCloudService.getPlayList(...). */
        fun clip(device: AKDeviceInfo): JavaOnlyMap {
            val now = System.currentTimeMillis()
            cloud.setVip(device.iotId, true)
            cloud.addCloudEvent(device.iotId, now - 60_000, "1")
            val clips = JsPromise().also { service.getPlayList(device.productId!!, device.iotId!!, "${now - 3_600_000}", "$now", "10", it) }
            ThingTestEnv.waitFor("clips") { clips.settled }
            val segmentId = JSONObject(clips.value as String).getJSONArray("cloudStoragePlayList").getJSONObject(0).getString("segmentId")
            return JavaOnlyMap.of("iotId", device.iotId, "segmentId", segmentId, "productId", device.productId)
        }

        // <AKRCTHlsPlayerView dataSource={clip} />, then its command 101 (prepare)
        val first = clip(devices[0])
        val view = manager.createView(11, ThemedReactContext(context, context), ReactStylesDiffMap(JavaOnlyMap.of("dataSource", first)), null, null)
        manager.receiveCommand(view, 101, null)

        val exo = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<ReactExoplayerView>().single()
        fun playlist() = exo.player?.currentMediaItem?.localConfiguration?.uri.toString()
        val key = "cloud/${first.getString("iotId")}/${first.getString("segmentId")}"
        ThingTestEnv.waitFor("the clip's playlist in the player") { playlist() == "${cloud.baseUrl()}/oss/$key.m3u8" }
        ThingTestEnv.waitFor("its segment fetched") { "$key.ts" in cloud.fetchedCloudFiles() }
        ThingTestEnv.waitFor("the clip's length from the playlist") { AKHlsPlayerManager.getDuration() == 10_000 }
        assertTrue(events.toString(), events.contains("onPrepared"))

        // the same view given the other camera's clip plays that camera's playlist
        val second = clip(devices[1])
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("dataSource", second)))
        manager.receiveCommand(view, 101, null)
        ThingTestEnv.waitFor("the other camera's playlist") {
            playlist() == "${cloud.baseUrl()}/oss/cloud/${second.getString("iotId")}/${second.getString("segmentId")}.m3u8"
        }

        // JS drops the dataSource prop (the bridge passes null): the view keeps its clip, and prepare plays it again
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("dataSource", null)))
        manager.receiveCommand(view, 101, null)
        assertEquals("${cloud.baseUrl()}/oss/cloud/${second.getString("iotId")}/${second.getString("segmentId")}.m3u8", playlist())
        manager.receiveCommand(view, 105, null)
    }

    /**
     * A panel's playback page mounts the VOD view (AKRCTVodPlayerView) with a camera as dataSource and sets
     * mute before it sends prepare: the player keeps that volume for the stream's first frame.
     */
    @Test
    fun vodMuteSetBeforePlaybackReachesThePlayer() {
        SdkTestEnv.start()
        val context = BridgeReactContext(RuntimeEnvironment.getApplication())
        val manager = AKMediaPackage().createViewManagers(context).first { it.name == "AKRCTVodPlayerView" } as AKRCTVodPlayerViewManager
        val view = manager.createView(12, ThemedReactContext(context, context),
            ReactStylesDiffMap(JavaOnlyMap.of("dataSource", JavaOnlyMap.of("iotId", "vod-camera"))), null, null)

        // <AKRCTVodPlayerView mute={false} />, not yet playing
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("mute", false)))
        assertFalse(view.player!!.isMute())
        manager.receiveCommand(view, 105, null)
    }
}
