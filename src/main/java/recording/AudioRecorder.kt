/*
 * Dumps captured 16-bit PCM audio to a cache file after passing it through an AAC encoder.
 * startRecording only raises a flag. The first sample delivered to onAudioSamples while the flag
 * is set opens the file, and each later sample is encoded and its output appended until the input
 * byte count reaches a cap. stopRecording clears the flag, closes the stream and resets the count,
 * so the next session opens and overwrites a fresh file. onAudioSamples and stopRecording share
 * the object's lock, which guards the stream and the count.
 */
package recording

import android.media.AudioFormat
import android.os.Environment
import android.util.Log

import com.zenmerel.audio.AKAACEncode
import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.log.AKLogUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean

import org.webrtc.audio.JavaAudioDeviceModule

object AudioRecorder {

    /**
     * startRecording sets this flag without taking the lock, so it is atomic.
     */
    private val recording = AtomicBoolean(false)
    private var outputStream: OutputStream? = null
    private var outputPath: String? = null
    /**
     * Counts raw PCM input bytes handed to the encoder, not the encoded bytes written to the file.
     */
    private var bytesWritten: Long = 0
    private fun writeAudioSamples(presentationTimestamp: Long, samples: ByteArray) {
        AKLogUtil.akLogD("AKMediaRecord","writeReadyAudioSamples samples size: ${samples.size}, timestamp = ${presentationTimestamp}")
        outputStream!!.write(samples)
    }

    /**
     * The path depends only on sample rate, channel count and extension. For example, 48000 Hz
     * with 2 channels gives dumped_audio_16bits_48000Hz_stereo.aac, and any count other than 1 is
     * labelled stereo. An existing file at that path is deleted first. If opening fails, the
     * stream stays null.
     */
    private fun openDumpFile(sampleRate: Int, channelCount: Int, isPcm: Boolean) {
        val monoOrStereo = if (channelCount == 1) "_mono" else "_stereo"
        outputPath = (AKFilePathUtil.getDiskCacheDir()
                + File.separator
                + "audio_track"
                + File.separator
                + "dumped_audio_16bits_" + sampleRate + "Hz" + monoOrStereo + (if (isPcm) ".pcm" else ".aac"))

        val file = File(outputPath)
        if (file.parentFile != null && !file.parentFile!!.exists()) {
            file.parentFile!!.mkdirs()
        }
        if (file.exists()) {
            file.delete()
        }
        try {
            outputStream = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            AKLogUtil.akLogE("AKAudioRecord", "Failed to open audio output file: " + e.message)
            return
        }

        AKLogUtil.akLogD("AKAudioRecord", "Opened file for dumping: $outputPath")
    }

    @Synchronized
    fun onAudioSamples(audioInfo: JavaAudioDeviceModule.AudioSamples, timestamp: Long) {
        val audioFormat = audioInfo.audioFormat
        if (audioFormat != AudioFormat.ENCODING_PCM_16BIT) {
            AKLogUtil.akLogE("AKAudioRecord", "Invalid audio format")
            return
        }
        if (recording.get()) {
            // If opening failed, the stream stays null and the next sample tries again.
            if (outputStream == null) {
                openDumpFile(audioInfo.sampleRate, audioInfo.channelCount, false)
                bytesWritten = 0
            }
            if (outputStream != null) {
                try {
                    // Stop encoding once the dump reaches its size cap
                    if (bytesWritten < 58348800L) {
                        val data = audioInfo.data
                        if (data != null) {
                            // Encoded output arrives through the callback and is written with the
                            // original timestamp. The encoder itself receives the timestamp
                            // multiplied by 1000.
                            AKAACEncode.encode(data, timestamp * 1000) {
                                samples-> writeAudioSamples(timestamp, samples)
                            }
                            bytesWritten += data.size.toLong()
                        }
                    }
                } catch (e: Exception) {
                    AKLogUtil.akLogE(
                        "AKAudioRecord",
                        "Failed to write audio to file: " + e.message
                    )
                }
            }
        }
    }

    private fun isExternalStorageMounted(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    fun startRecording(): Boolean {
        AKLogUtil.akLogD("AKAudioRecord", "start record audio to file")
        if (!isExternalStorageMounted()) {
            AKLogUtil.akLogE("AKAudioRecord", "Writing to external media is not possible")
            return false
        }
        recording.set(true)
        return true
    }

    @Synchronized
    fun stopRecording() {
        Log.d("AKAudioRecord", "stop record audio to file")
        recording.set(false)
        if (outputStream != null) {
            try {
                outputStream!!.close()
            } catch (e: IOException) {
                AKLogUtil.akLogE(
                    "AKAudioRecord",
                    "Failed to close file with saved input audio: $e"
                )
            }
            outputStream = null
        }
        bytesWritten = 0
    }
}
