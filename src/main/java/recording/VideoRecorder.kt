/*
 * Appends encoded video frames to a raw .h264 or .h265 file in the disk cache while recording is
 * on. The file is opened lazily on the caller's thread, named by the first frame's encoded width
 * and height. Each frame is then copied into a shared buffer and written on an IO coroutine. All
 * access to the stream, buffer and counters is guarded by a lock on the VideoRecorder object, and
 * stopRecording closes the stream under that same lock.
 */
package recording

import android.os.Environment
import android.util.Log

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.log.AKLogUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean

import org.webrtc.EncodedImage

object VideoRecorder {

    private val recording = AtomicBoolean(false)
    private var outputStream: OutputStream? = null
    /**
     * This buffer is reused for every frame, so copying and writing must happen inside the same
     * locked block.
     */
    private var frameBuffer : ByteArray = ByteArray(0)
    private var bytesWritten: Long = 0
    private var frameSize = 0;

    private fun openVideoFile(w: Int, h: Int, codecType: Int) {
        Log.d("AKVideoRecord", "width : $w height : $h codecType : $codecType")
        // A zero dimension leaves the stream null, so the next frame retries the open.
        if (w == 0 || h == 0) return
        // A codecType of 5 selects the .h265 extension; every other value gives .h264.
        val outputPath = (AKFilePathUtil.getDiskCacheDir() + File.separator +
                "record" + File.separator + "${w}x${h}" + (if (codecType == 5) ".h265" else ".h264"))

        val file = File(outputPath)
        if (file.parentFile != null && !file.parentFile!!.exists()) {
            file.parentFile!!.mkdirs()
        }
        if (file.exists()) {
            file.delete()
        }
        // The buffer holds width*height*3/2 bytes; for example, 1280x720 gives 1382400.
        frameBuffer = ByteArray(w * h * 3/2)
        try {
            outputStream = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            Log.e("AKVideoRecord", "Failed to open video output file: " + e.message)
            return
        }
        frameSize = 0
        Log.d("AKVideoRecord", "Opened file for dumping: $outputPath")
    }

    fun onEncodedImage(codecType: Int, encodedImage: EncodedImage) {
        if (!recording.get()) {
            return
        }

        AKLogUtil.akLogD(
            "AKVideoRecord",
            "buffer size:${encodedImage.buffer.capacity()}, with:${encodedImage.encodedWidth} " +
                    "and height:${encodedImage.encodedHeight}"
        )

        // Re-checks the flag inside the lock, so a frame arriving after stopRecording has cleared
        // it does not open a new file.
        synchronized(VideoRecorder) { if (outputStream == null && recording.get()) {
            openVideoFile(encodedImage.encodedWidth, encodedImage.encodedHeight, codecType)
            bytesWritten = 0
        } }
        AKGlobalCoroutine.runOnIO { synchronized(VideoRecorder) {
            try {
                // The stream may have failed to open, or been closed by stopRecording, before this
                // task ran.
                if (outputStream == null) return@synchronized
                // Copies capacity() bytes from the encoded buffer; the byte count is checked
                // against the cap only after the copy.
                encodedImage.buffer.get(frameBuffer, 0, encodedImage.buffer.capacity())
                frameSize = encodedImage.buffer.capacity()
                // Stop writing once the dump reaches 1 GiB
                if (outputStream != null && (bytesWritten < (1024L * 1024L * 1024L))) {
                    outputStream!!.write(frameBuffer, 0, frameSize)
                    bytesWritten += frameSize
                }

            } catch (e: IOException) {
                AKLogUtil.akLogE(
                    "AKVideoRecord",
                    "Failed to write video to file: " + e.message
                )
            }
        } }

    }

    private fun isExternalStorageMounted(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    fun startRecording(): Boolean {
        AKLogUtil.akLogD("AKVideoRecord", "start record audio to file")
        if (!isExternalStorageMounted()) {
            Log.e("AKVideoRecord", "Writing to external media is not possible")
            return false
        }
        recording.set(true)
        return true
    }

    fun stopRecording() {
        Log.d("AKVideoRecord", "stop record audio to file")
        recording.set(false)
        synchronized(VideoRecorder) {
        if (outputStream != null) {
            try {
                outputStream!!.close()
            } catch (e: IOException) {
                Log.e(
                    "AKVideoRecord",
                    "Failed to close file with saved input video: $e"
                )
            }
            outputStream = null
        }
        bytesWritten = 0
        }
    }
}
