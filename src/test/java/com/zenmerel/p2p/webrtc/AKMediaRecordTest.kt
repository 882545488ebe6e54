/*
 * Runs startRecord twice on the fixed MEDIA_RECORD_PATH, whose folder is record and file out.mp4:
 * once with an empty path, which returns -1, then with that path while a stale file sits there,
 * which throws once the native library is needed. After the throw, enableRecord is still false.
 */
package com.zenmerel.p2p.webrtc

import android.app.Application
import com.zenmerel.core.application.AKGlobalApp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The recorder prepares its output file (folder made, stale file removed) and then hands it to
 * the native muxer, which is not loadable on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKMediaRecordTest {

    @Test
    fun startRecordPreparesTheFileThenCallsTheNativeMuxer() {
        AKGlobalApp.context = RuntimeEnvironment.getApplication()
        val out = File(AKMediaRecord.MEDIA_RECORD_PATH)
        assertEquals("record", out.parentFile!!.name)
        assertEquals("out.mp4", out.name)
        // With the folder gone, the empty-path call runs with no folder present.
        out.parentFile!!.deleteRecursively()

        assertEquals(-1, AKMediaRecord.startRecord("iot-1", ""))

        out.parentFile!!.mkdirs()
        out.writeText("stale")
        try {
            AKMediaRecord.startRecord("iot-1", out.absolutePath)
            fail("the native muxer cannot load here")
        } catch (e: Throwable) {
            var cause: Throwable? = e
            // Walks the cause chain, since the link error may arrive wrapped in other throwables
            // at any depth.
            while (cause != null && cause !is UnsatisfiedLinkError) cause = cause.cause
            assertTrue("expected the muxer's library load to fail, got $e", cause is UnsatisfiedLinkError)
        }
        assertTrue(out.parentFile!!.isDirectory)
        assertFalse(out.exists())
        assertFalse(AKMediaRecord.enableRecord.get())
    }
}
