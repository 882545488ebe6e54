/*
 * Tests the cloud-storage side of a signed-in account: VIP status, the event play list, picture
 * download with decryption, and the per-account event download queue. ThingTestEnv.login()
 * prepares each test and returns the cloud server, whose state the test changes (VIP flag, events)
 * before reading it back through AKCloud. The single-thread executor io runs the blocking calls
 * that must stay off the main thread: Glide's synchronous get and Room reads.
 */
package com.zenmerel.thing

import android.app.Application
import android.os.Looper
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.thing.cloud.AKCloud
import com.zenmerel.thing.cloud.model.AKCloudPlayList
import com.zenmerel.thing.cloud.model.AKCloudStateInfo
import com.zenmerel.thing.cloud.storage.event.AKEventMultiDownloadManager
import com.zenmerel.thing.cloud.storage.event.database.EventDatabaseHelper
import com.zenmerel.thing.cloud.storage.event.repository.DownloadRepository
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.cloud.glide.GlideRequestManagers
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import s3.EventItemInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKCloudTest {

    private val io = Executors.newSingleThreadExecutor()

    @Test
    fun vipStatusAndPlayListOfAPaidCamera() {
        val cloud = ThingTestEnv.login()
        val device = Wait<List<AKDeviceInfo>>().also { AKThingManager.getDeviceList(it) }.ok()!![0]
        val iotId = device.iotId!!
        // A fresh device reports status 0; after setVip and one event a minute old, it reports 1.
        assertEquals(0, Wait<AKCloudStateInfo>().also { AKCloud.getVipStatus(iotId, it) }.ok()?.status)

        cloud.setVip(iotId, true)
        val now = System.currentTimeMillis()
        cloud.addCloudEvent(iotId, now - 60_000, "1")
        assertEquals(1, Wait<AKCloudStateInfo>().also { AKCloud.getVipStatus(iotId, it) }.ok()?.status)

        val list = Wait<AKCloudPlayList>().also {
            // The window runs from one hour before now up to now, so the event added at now minus
            // 60 000 ms falls inside it and the list holds exactly that one entry.
            AKCloud.getPlayList(device.productId, iotId, now - 3_600_000, now, 10, it)
        }.ok()!!
        assertEquals(1, list.cloudStoragePlayList.size)
        // each entry's imgUrl carries what the picture decryption needs
        val img = JSONObject(list.cloudStoragePlayList[0].imgUrl!!)
        assertEquals(iotId, img.getString("iotId"))
        assertEquals(list.cloudStoragePlayList[0].segmentId, img.getString("segmentId"))

        // the event picture is stored encrypted; the download (with the picture's address from that JSON, as
        // the RN cloud page passes it) decrypts it with the segment's key
        val play = list.cloudStoragePlayList[0]
        val path = Wait<String>().also {
            AKCloud.downloadImage(iotId, play.segmentId, play.publicKeyVersion, img.getString("imgPath"), "pic1", it)
        }.ok()!!
        // The file at the returned path must match cloud.cloudPicture byte for byte, so decryption
        // has to reproduce the picture exactly.
        assertArrayEquals(cloud.cloudPicture(iotId, play.segmentId), File(path).readBytes())

        // the cloud page's thumbnails: Glide with the imgUrl JSON as model decrypts through AKDecryptDataFetcher
        val thumb = io.submit<android.graphics.Bitmap> {
            GlideRequestManagers.withContext(RuntimeEnvironment.getApplication()).asBitmap()
                .load(play.imgUrl).submit().get(20, TimeUnit.SECONDS)
        }
        // The future's get gives up after 20 seconds, before this 25 runs out, so a stalled load
        // surfaces as an ExecutionException from thumb.get() rather than as a wait timeout.
        ThingTestEnv.waitFor("thumbnail", 25) { thumb.isDone }
        assertEquals(8, thumb.get().width)
    }

    @Test
    fun downloadQueueKeepsTheAccountsEventsInRoom() {
        ThingTestEnv.login()
        AKDataStoreUtil.saveData("user_uid_key", "u-1")
        val mine = EventItemInfo().apply { account = "u-1"; deviceId = "d1"; eventId = "e1"; state = 1; outPath = "/x/e1.jpg" }
        val other = EventItemInfo().apply { account = "u-2"; deviceId = "d1"; eventId = "e2"; state = 1; outPath = "/x/e2.jpg" }
        EventDatabaseHelper.insertAll(listOf(mine, other))
        val repo = DownloadRepository()
        // Room refuses the main thread; the queue reads its rows off it
        fun stored() = io.submit<List<EventItemInfo>> { repo.getAllEventDownloadList() }.get()
        // Rows may reach the table after insertAll returns, hence the wait; of the two rows only
        // e1 belongs to u-1, the uid saved above, so only it is expected back.
        ThingTestEnv.waitFor("rows") { stored().isNotEmpty() }
        assertEquals(listOf("e1"), stored().map { it.eventId })

        EventDatabaseHelper.updateStateByOutPath("/x/e1.jpg", 5)
        // Only e1 is returned, so index 0 is the row whose state the outPath update set to 5.
        ThingTestEnv.waitFor("state") { stored()[0].state == 5 }
    }

    @Test
    fun removingOtherEventsLeavesTheRunningDownloadAlone() {
        ThingTestEnv.login()
        AKDataStoreUtil.saveData("user_uid_key", "u-3")
        fun event(id: String) = EventItemInfo().apply { deviceId = "d3"; eventId = id; pictureUrl = "http://127.0.0.1/$id.jpg" }
        val running = event("e1")
        val queued = event("e2")
        AKEventMultiDownloadManager.prepareDownload(mutableListOf(running, queued))
        ThingTestEnv.waitFor("download started") {
            AKEventMultiDownloadManager.isDownloading() && AKEventMultiDownloadManager.getTaskSize() == 1
        }
        try {
            // the queued event is taken out, and so is a stale one in the download state (from an earlier batch)
            AKEventMultiDownloadManager.removeTask(queued)
            AKEventMultiDownloadManager.removeTask(event("e0").apply { state = 3 })
            // Advances 500 ms of main-looper time, waits 500 ms of real time for background work,
            // then runs whatever that work posted, so any delayed reaction to the removals has
            // happened before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(AKEventMultiDownloadManager.isDownloading())
            assertEquals(listOf(running), AKEventMultiDownloadManager.currentDownloadList)
        } finally {
            // The manager is reached as a singleton, so the running download is cancelled here to
            // keep it from carrying into later tests.
            AKEventMultiDownloadManager.cancel(running)
        }
    }
}
