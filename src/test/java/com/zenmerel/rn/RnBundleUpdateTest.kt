package com.zenmerel.rn

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.rn.core.model.AKPanelInfo
import com.zenmerel.rn.core.plugin.ReactNativePluginActivity
import com.zenmerel.rn.core.updatekit.AKRnUpdate
import com.zenmerel.rn.core.updatekit.utils.RNUpdateHelper
import com.zenmerel.thing.ThingTestEnv
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Bundle update as a panel page runs it: the page asks the update kit (AKRnUpdate) for its device's panel; the
 * panel info comes from the cloud, the zip is downloaded, checked (SHA-256 and the HMAC from AKSecurity) and
 * unpacked next to itself; then the page starts its React runtime on the unpacked index.android.bundle. That start
 * goes on in React's native libraries, which this JVM doesn't have: the test follows it up to there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RnBundleUpdateTest {

    @Before
    fun freshRuntimeManager() {
        RnRuntimeManager.instance = null
    }

    private fun zip(vararg entries: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { z ->
            entries.forEach { (name, text) ->
                z.putNextEntry(ZipEntry(name))
                z.write(text.toByteArray())
                z.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** Opens the device's panel page as the app starts it. */
    private fun openPanelPage(device: AKDeviceInfo): ReactNativePluginActivity {
        val app = RuntimeEnvironment.getApplication()
        // an installed app always has its native library folder (SoLoader reads it); Robolectric leaves it unset
        app.applicationInfo.nativeLibraryDir = app.getDir("lib", 0).path
        AKRn.startReactDevicePage(app, device, Bundle())
        return Robolectric.buildActivity(ReactNativePluginActivity::class.java, shadowOf(app).nextStartedActivity)
            .create().start().resume().get()
    }

    @Test
    fun pageDownloadsChecksAndUnpacksItsPanelThenStartsTheRuntimeOnIt() {
        val cloud = ThingTestEnv.login()
        val productId = cloud.cameraProductId()
        cloud.publishPanel(productId, "3", zip(
            "Android/index.android.bundle" to "__d(function(){ /* panel v3 */ });",
            "Android/drawable-mdpi/logo.png" to "png"
        ))

        val page = openPanelPage(AKDeviceInfo().apply { deviceId = "cam-1"; iotId = "cam-1"; this.productId = productId })
        val stop = runCatching { ThingTestEnv.waitFor("runtime start") { page.reactInstanceManager != null } }.exceptionOrNull()

        val jsBundle = File(RNUpdateHelper.getJSBundleFile(page.rnBundle)!!)
        assertEquals("__d(function(){ /* panel v3 */ });", jsBundle.readText())
        assertTrue(File(jsBundle.parentFile, "drawable-mdpi/logo.png").isFile)
        // the page's runtime (RnRuntime's host) was built on that bundle; its start stops at React's native library
        assertEquals(jsBundle.path, (page.reactNativeHost as RnRuntime.RnReactNativeHost).jsBundleFile)
        assertNotNull(page.reactInstanceManager)
        assertTrue("$stop", stop == null || stop is UnsatisfiedLinkError)
    }

    @Test
    fun anotherProductsFailedPreloadLeavesTheOpenPageAlone() {
        val cloud = ThingTestEnv.login()
        // the home's cameras have a panel whose package arrives damaged: its entry fails its checksum on unpacking
        val camera = cloud.cameraProductId()
        val damaged = zip("Android/index.android.bundle" to "__d(function(){ /* panel v8 */ });")
        val descriptor = (0 until damaged.size - 4).first {
            damaged[it] == 'P'.code.toByte() && damaged[it + 1] == 'K'.code.toByte() && damaged[it + 2] == 7.toByte() && damaged[it + 3] == 8.toByte()
        }
        damaged[descriptor + 4] = (damaged[descriptor + 4].toInt() xor 1).toByte()
        cloud.publishPanel(camera, "8", damaged)

        // a page is open for a device of another product that has no panel yet
        val page = openPanelPage(AKDeviceInfo().apply { deviceId = "lamp-1"; iotId = "lamp-1"; productId = "acme.lamp.l1" })

        // the home's panels are preloaded meanwhile; the camera's one fails to unpack
        val homeId = runBlocking { AKHomeManagerApi.getHomeList() }!!.first()!!.homeId
        runBlocking { AKRnUpdate.preloadHomeRNPanel(homeId) }
        val zipPath = RNUpdateHelper.generatePanelSavePath("DefaultZipPath", camera.replace(".", ""), 8)!!
        val unpacked = File(File(zipPath).parentFile, "Android/index.android.bundle")
        ThingTestEnv.waitFor("camera panel unpacked") { unpacked.isFile && !File(zipPath).exists() }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(page.isFinishing)
    }

    /** The same panel (product, version, package) described again with another status and checksum is one panel. */
    @Test
    fun equalPanelInfosCountOnceInAHashSet() {
        val panel = AKPanelInfo("acme.cam.c1", "3", status = 1, packageUrl = "https://cdn.example/c1-3.zip", packageSha256 = "aa")
        val again = panel.copy(status = 2, packageSha256 = "bb")
        assertEquals(panel, again)
        assertEquals(1, hashSetOf(panel, again).size)
    }
}
