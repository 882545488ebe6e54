/*
 * Checks the live preview on a room tab, down to the signalling commands the camera receives. Each
 * test starts the SDK's cloud, attaches a device to it with ThingTestEnv.device and opens the page
 * with openRoomTabs. It then selects the Living Room tab, waits for its camera to be online and
 * presses play. The outcome is read from camera.p2pCommands, where each entry is the target iotId,
 * the thing id and a JSON value, separated by spaces. Each finally block disconnects P2P for the
 * seed user's devices, disconnects MQTT and detaches the device.
 */
package com.zalnolio.home

import com.zalnolio.home.presentation.page.home.HomeFragment
import android.app.Application
import com.zalnolio.home.presentation.page.roomdevice.RoomDeviceFragment
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.log.AKLog
import com.zenmerel.log.callback.IAKLogMessageCallback
import com.zenmerel.log.model.AKLogMessage
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.media.player.manager.AKLivePlayerManager
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.thing.ThingTestEnv
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/** A room tab's camera preview: the tile's player starts a P2P session with the camera (up to native WebRTC). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeLivePreviewTest {

    /**
     * Koin is started before each test and stopped after it, together with a DataStore flush.
     */
    @Before fun koin() { startKoin { modules(featureHomeModules) } }
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    /** The seed user's home page on its all-devices tab, with its room tabs and MQTT connected. */
    private fun openRoomTabs(): HomeFragment {
        loginSeedUser()
        // Clears the saved room id so the page opens on all devices rather than on a room that an
        // earlier test selected.
        AKDataStoreUtil.saveData("room_id", "")
        val home = openHome()
        ThingTestEnv.waitFor("room tabs") { home.b.tabLayout.tabCount == 3 }
        // MQTT must be connected before a test presses play, because the camera's answers come
        // back over it.
        ThingTestEnv.waitFor("mqtt connected") { AKMqtt.isConnected() }
        return home
    }

    /**
     * The cameras are offline while the home page opens (so nothing pre-connects them) and online when
     * the room tabs open; then play on a room's camera, then on the other room's camera.
     */
    @Test
    fun playingARoomsCameraAsksThatCameraForItsStreamAndTakesItsAnswer() {
        val cloud = SdkTestEnv.start()
        val camera = ThingTestEnv.device(cloud)
        val cameras = cloud.deviceIds(CloudServer.SEED_PHONE)
        // The device list is read once, and the same list is set back online and disconnected in
        // finally.
        cameras.forEach { cloud.setOnline(it, false) }
        try {
            val home = openRoomTabs()
            cameras.forEach { cloud.setOnline(it, true) }

            home.b.tabLayout.getTabAt(1)!!.select()
            fun room(name: String) = home.childFragmentManager.fragments.filterIsInstance<RoomDeviceFragment>()
                .firstOrNull { it.model.mRoomDeviceInfo?.name == name }
            // Waits on the room's model rather than its views: mCurrentPlayDeviceInfo is the
            // camera this room's player plays.
            ThingTestEnv.waitFor("Living Room camera online") { room("Living Room")?.model?.mCurrentPlayDeviceInfo?.isOnline == true }
            val iotId = room("Living Room")!!.model.mCurrentPlayDeviceInfo!!.iotId!!

            room("Living Room")!!.b.cameraLayout.playButton.performClick()
            // assertSame checks that the player's video view now sits in this room's
            // videoContainer.
            assertSame(room("Living Room")!!.b.cameraLayout.videoContainer, LivePlayerManager.getVideoView()!!.parent)
            ThingTestEnv.waitFor("live request at the camera") { camera.p2pCommands.isNotEmpty() }
            // limit = 3 keeps any spaces inside the JSON value intact.
            val (to, thingId, value) = camera.p2pCommands.first().split(" ", limit = 3)
            val request = JSONObject(value)
            // The request must address the room's camera with thing id 200 and carry this client's
            // MQTT client id and video_type 0.
            assertEquals(listOf(iotId, "200", AKMqtt.mAKClientId, 0), listOf(to, thingId, request.getString("cli_id"), request.getInt("video_type")))
            val ice = request.getJSONArray("RTCClientIceServers")
            // Both ICE server URLs must point at port 3478 on the loopback address, STUN first and
            // TURN second.
            assertEquals(listOf("stun:127.0.0.1:3478", "turn:127.0.0.1:3478"), (0 until ice.length()).map { ice.getJSONObject(it).getString("url") })
            // the camera's answer over MQTT: the player is connecting (WebRTC takes over from here)
            ThingTestEnv.waitFor("player connecting") { AKLivePlayerManager.getState() == 2 }

            // the other room's camera: the same player now asks that camera for its stream
            home.b.tabLayout.getTabAt(2)!!.select()
            ThingTestEnv.waitFor("Bedroom camera online") { room("Bedroom")?.model?.mCurrentPlayDeviceInfo?.isOnline == true }
            val other = room("Bedroom")!!.model.mCurrentPlayDeviceInfo!!.iotId!!
            room("Bedroom")!!.b.cameraLayout.playButton.performClick()
            // p2pCommands still holds the first camera's request, so the check looks for any entry
            // with the other camera's "iotId 200 " prefix.
            ThingTestEnv.waitFor("live request at the other camera") { camera.p2pCommands.any { it.startsWith("$other 200 ") } }
        } finally {
            // Disconnects P2P for every camera in the list, then MQTT, then detaches the device,
            // whether or not the assertions passed.
            cameras.forEach { AKP2pClient.disConnect(it) }
            AKMqtt.disconnect()
            camera.detach()
        }
    }

    /** The conductor's auth info for a camera still connecting goes to that camera over signalling (201). */
    @Test
    fun authInfoForAConnectingCameraIsSentToThatCamera() {
        val cloud = SdkTestEnv.start()
        val camera = ThingTestEnv.device(cloud)
        try {
            val home = openRoomTabs()
            home.b.tabLayout.getTabAt(1)!!.select()
            val room = { home.childFragmentManager.fragments.filterIsInstance<RoomDeviceFragment>().firstOrNull { it.model.mRoomDeviceInfo?.name == "Living Room" } }
            ThingTestEnv.waitFor("Living Room camera online") { room()?.model?.mCurrentPlayDeviceInfo?.isOnline == true }
            val iotId = room()!!.model.mCurrentPlayDeviceInfo!!.iotId!!

            room()!!.b.cameraLayout.playButton.performClick()
            ThingTestEnv.waitFor("player connecting") { AKLivePlayerManager.getState() == 2 }
            // Hands auth info to the client for the connecting camera. The client must forward it
            // to that camera as thing id 201, with the text in offer_msg.
            AKP2pClient.onP2pInfoAuthentication(iotId, "auth-info-1")
            ThingTestEnv.waitFor("auth info at the camera") { camera.p2pCommands.any { it.startsWith("$iotId 201 ") } }
            // Takes the first 201 command for this camera and splits it like the 200 request,
            // keeping the value whole.
            val (_, _, value) = camera.p2pCommands.first { it.startsWith("$iotId 201 ") }.split(" ", limit = 3)
            assertEquals("auth-info-1", JSONObject(value).getString("offer_msg"))
        } finally {
            cloud.deviceIds(CloudServer.SEED_PHONE).forEach { AKP2pClient.disConnect(it) }
            AKMqtt.disconnect()
            camera.detach()
        }
    }

    /** A camera whose answer to the live request has no code: the client reports it (25001) and asks again. */
    @Test
    fun aLiveRequestAnswerWithoutCodeIsReportedAsARequestErrorAndRetried() {
        val cloud = SdkTestEnv.start()
        val camera = ThingTestEnv.device(cloud)
        // A null p2pAnswerCode makes the device answer the live request without a code.
        camera.p2pAnswerCode = null
        val errors = CopyOnWriteArrayList<String>()
        // Keeps only log messages that start with performNotifyP2pError. The list is copy-on-write
        // so that writes from whatever thread logs and reads in waitFor don't clash.
        AKLog.setLogCallback(object : IAKLogMessageCallback {
            override fun onLogMessage(message: AKLogMessage) {
                message.message?.takeIf { it.startsWith("performNotifyP2pError") }?.let { errors.add(it) }
            }
        })
        try {
            val home = openRoomTabs()
            home.b.tabLayout.getTabAt(1)!!.select()
            val room = { home.childFragmentManager.fragments.filterIsInstance<RoomDeviceFragment>().firstOrNull { it.model.mRoomDeviceInfo?.name == "Living Room" } }
            ThingTestEnv.waitFor("Living Room camera online") { room()?.model?.mCurrentPlayDeviceInfo?.isOnline == true }
            val iotId = room()!!.model.mCurrentPlayDeviceInfo!!.iotId!!

            room()!!.b.cameraLayout.playButton.performClick()
            // The exact message must carry 25001, "code is null", -1 and this camera's iotId.
            ThingTestEnv.waitFor("request error reported") { errors.contains("performNotifyP2pError: 25001, code is null, -1, iotId = $iotId") }
            // Two or more 200 requests for the same camera show that a retry followed the error.
            ThingTestEnv.waitFor("live request retried") { camera.p2pCommands.count { it.startsWith("$iotId 200 ") } >= 2 }
        } finally {
            // Puts a no-op callback in place so that later tests don't keep adding to this list.
            AKLog.setLogCallback(object : IAKLogMessageCallback {
                override fun onLogMessage(message: AKLogMessage) {}
            })
            cloud.deviceIds(CloudServer.SEED_PHONE).forEach { AKP2pClient.disConnect(it) }
            AKMqtt.disconnect()
            camera.detach()
        }
    }
}
