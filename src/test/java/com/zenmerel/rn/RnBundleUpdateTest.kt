package com.zenmerel.rn

import android.app.Application
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.rn.core.updatekit.AKRnUpdate
import com.zenmerel.rn.core.updatekit.bean.RNBundle
import com.zenmerel.rn.core.updatekit.utils.RNUpdateHelper
import com.zenmerel.thing.ThingTestEnv
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Bundle update: the panel of the device's product is asked from the cloud, downloaded, checked (SHA-256 and
 * the HMAC from AKSecurity) and unpacked next to its zip, where the runtime reads index.android.bundle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RnBundleUpdateTest {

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

    private class Events : AKRnUpdate.IRNDownloadListener {
        @Volatile var complete = false
        @Volatile var error: AKException? = null
        override fun onBundleComplete() { complete = true }
        override fun onBundleError(e: AKException?) { error = e ?: AKException("bundle error") }
        override fun onDownloadComplete(file: String?) {}
        override fun onDownloadError(e: AKException?) { error = e ?: AKException("download error") }
        override fun onDownloading(max: Long, progress: Long) {}
    }

    @Test
    fun publishedPanelIsDownloadedCheckedAndUnpacked() {
        val cloud = ThingTestEnv.login()
        val productId = cloud.cameraProductId()
        cloud.publishPanel(productId, "3", zip(
            "Android/index.android.bundle" to "__d(function(){ /* panel v3 */ });",
            "Android/drawable-mdpi/logo.png" to "png"
        ))
        val rnBundle = RNBundle("argusPlugin", AKDeviceInfo().apply { deviceId = "cam-1"; this.productId = productId })
        val events = Events()
        AKRnUpdate.setOnRNDownloadListener(events)
        try {
            AKRnUpdate.startPlugin(rnBundle)
            ThingTestEnv.waitFor("bundle complete") { events.complete || events.error != null }
            assertEquals(null, events.error)
            assertTrue(events.complete)
            // the runtime's bundle file (RnRuntime.getJSBundleFile) is the unpacked one
            val jsBundle = File(RNUpdateHelper.getJSBundleFile(rnBundle)!!)
            assertEquals("__d(function(){ /* panel v3 */ });", jsBundle.readText())
            assertTrue(File(jsBundle.parentFile, "drawable-mdpi/logo.png").isFile)
            // the downloaded zip itself is removed after unpacking
            assertEquals(listOf("Android"), jsBundle.parentFile!!.parentFile!!.list()!!.toList())
        } finally {
            AKRnUpdate.removeRNDownloadListener(events)
        }
    }
}
