/*
 * Records one device's P2P stream into a single file through AKMediaCore. startRecord opens the
 * file and opens the enableRecord gate for one iotId, then the two onWriteReady entry points feed
 * encoded video and raw audio into it until stopRecord closes it. Video is written on the caller's
 * thread, while audio is AAC-encoded on a single-thread executor, so audio chunks keep their
 * arrival order. Nothing is written until the first video key frame arrives, and that frame also
 * starts the tick timer that reports elapsed time to the listener. All state lives in this
 * singleton, so a second startRecord replaces the first recording's id and path.
 */
package com.zenmerel.p2p.webrtc

import android.media.AudioFormat
import android.text.TextUtils
import com.zenmerel.audio.AKAACEncode
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.core.AKMediaCore
import com.zenmerel.p2p.listener.IRecordTimeListener
import com.zenmerel.p2p.model.AKAudioInfo
import com.zenmerel.p2p.model.AKP2pEncodeImage
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import org.webrtc.EncodedImage
import org.webrtc.audio.JavaAudioDeviceModule
import recording.AudioRecorder
import recording.VideoRecorder

object AKMediaRecord {
    const val TAG = "AKMediaRecord"
    private const val defaultTimestamp = 0L

    private const val timeUnitMs = 1000L

    /**
     * Default output location under the disk cache directory; startRecord does not fall back to
     * it, so the caller must pass a path.
     */
    val MEDIA_RECORD_PATH = (AKFilePathUtil.getDiskCacheDir()
            + File.separator + "record" + File.separator + "out.mp4")

    private var recordPath: String? = null
    private var audioInfo: AKAudioInfo? = null
    private var videoEncodedImage: AKP2pEncodeImage? = null
    private var audioJob: Job? = null
    private var videoJob: Job? = null
    private var recordingIotId: String? = null
    private var timer: AKInterval? = null
    private var recordStartTime = 0L
    private var recordTimeListener: IRecordTimeListener? = null
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * A new value is logged and stored only when it differs from the current one. codecType 5
     * makes startRecord open the file in mode 2 and any other value in mode 1; the value is also
     * passed to VideoRecorder.
     */
    var codecType = 2
        set(value) {

            if (field != value) {
                AKLogUtil.akLogI(TAG, "setCodecType: $value")
                field = value
            }
        }

    /**
     * Both feed methods check this gate. It is set only after the file is created and cleared
     * first in stopRecord, so frames that arrive around start or stop are dropped.
     */
    @Volatile
    var enableRecord = AtomicBoolean(false)

    /**
     * Stays false until the first key frame of a recording arrives. Audio and video are both held
     * back until then, so the file starts with a key frame. stopRecord resets it for the next
     * recording.
     */
    @Volatile
    var isVideoFrameKey = false

    private var syncLock = ByteArray(0)
    private var externalAudioRecord = false
    private var externalVideoRecord = false

    private fun stopTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * 录像时间回调
     * @param recordTimeListener IRecordTimeListener
     */
    fun setRecordTimeListener(recordTimeListener: IRecordTimeListener?) {
        this.recordTimeListener = recordTimeListener
    }

    private var frameCounter = 0
    private var sampleCounter = 0

    /**
     * Forwards the timer's tick value to the listener as an Int.
     */
    private fun onRecordTimeTick(interval: AKInterval, time: Long) {
        recordTimeListener?.onUpdateTime(time.toInt())
    }

    /**
     * Runs only on the executor. It reuses one AKAudioInfo across calls, overwrites its fields and
     * copies the sample bytes before encoding.
     */
    private fun cacheAudioSamples(audioSamples: JavaAudioDeviceModule.AudioSamples, audioTimestamp: Long) {
        if (audioInfo == null) {
            audioInfo = AKAudioInfo()
        }
        audioInfo?.apply {
            audioFormat = audioSamples.audioFormat
            channelCount = audioSamples.channelCount
            sampleRate = audioSamples.sampleRate
            this.audioTimestamp = audioTimestamp
            data = audioSamples.data.copyOfRange(0, audioSamples.data.size)
        }
        audioInfo?.let {
            writeAudioFrame(it, audioTimestamp)
        }
    }

    /**
     * Example: for delta, delta, key, delta, the first two frames are dropped. The key frame sets
     * the flag, and it and every later frame are written with captureTimeMs. startTimer is called
     * for each frame but creates the timer only once.
     */
    private fun writeVideoFrame(encodedImage: EncodedImage) {
        if (encodedImage.frameType == EncodedImage.FrameType.VideoFrameKey && !isVideoFrameKey) {
            isVideoFrameKey = true
        }

        if (isVideoFrameKey) {
            startTimer()
            encodedImage.buffer?.let { buffer ->
                AKMediaCore.writeVideoFrameFileJava(buffer, encodedImage.captureTimeMs)
            }
        }
    }

    /**
     * Only 16-bit PCM is encoded; any other format is logged and dropped. The encoder gets the
     * timestamp times 1000 (40 becomes 40000), but each chunk it hands back is written with the
     * unscaled value. Exceptions are caught so that one bad chunk does not end the executor task
     * with an error.
     */
    private fun writeAudioFrame(audioInfo: AKAudioInfo, audioTimestamp: Long) {
        if (audioInfo.audioFormat != AudioFormat.ENCODING_PCM_16BIT) {
            AKLogUtil.akLogE(TAG, "Invalid audio format")
            return
        }
        try {
            audioInfo.data?.let {
                AKAACEncode.encode(it, audioTimestamp * 1000) { data ->
                    writeAudioData(audioTimestamp, data)
                }
            }
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "Failed to write audio to file: ${e.message}")
        }
    }

    private fun writeAudioData(audioTimestamp: Long, data: ByteArray) {
        AKMediaCore.writeAudioFrameFileJava(data, audioTimestamp)
    }

    /**
     * A timer is created only when none exists, so calls for every frame keep one subscription.
     * stopTimer clears it for the next recording.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = AKInterval(-1, timeUnitMs, TimeUnit.MILLISECONDS, initialDelay = 0)
            timer?.start()?.subscribe(::onRecordTimeTick)
        }
    }

    /**
     * Called for each captured audio buffer, and the AAC encoder is initialised from its sample
     * rate and channel count on every call. Without the external recorder, samples that arrive
     * before the first video key frame are dropped and the rest are queued on the single-thread
     * executor.
     */
    fun onWriteReadyAudioSamples(audioSamples: JavaAudioDeviceModule.AudioSamples, audioTimestamp: Long) {
        if (!enableRecord.get()) return
        AKAACEncode.initial(audioSamples.sampleRate, audioSamples.channelCount, 200000) // 设置AAC参数，比特率为200k
        if (externalAudioRecord) {
            AudioRecorder.onAudioSamples(audioSamples, audioTimestamp)
        } else {
            if (!isVideoFrameKey) {
                return
            }
            executor.execute {
                cacheAudioSamples(audioSamples, audioTimestamp)
            }
        }
    }

    /**
     * Frames from any device other than the one given to startRecord are ignored, as are all
     * frames while recording is off.
     */
    fun onWriteReadyVideoEncodedImage(iotId: String, encodedImage: EncodedImage) {
        if (!TextUtils.equals(iotId, recordingIotId)) {
            return
        }

        if (!enableRecord.get()) return
        if (externalVideoRecord) {
            VideoRecorder.onEncodedImage(codecType, encodedImage)
        } else {
            writeVideoFrame(encodedImage)
        }
    }

    /**
     * stopRecord calls this only after queued audio has drained, so the encoder is not released
     * during a running encode.
     */
    fun release() {
        stopTimer()
        AKAACEncode.release()
    }

    /**
     * 开启录制
     * @param iotId String
     * @param path String?
     * @return Int 0成功 -1失败
     */
    fun startRecord(iotId: String, path: String?): Int {
        AKLogUtil.akLogI(TAG, "startRecord: $path")
        recordPath = path
        // A null or empty path returns -1, and no state is changed other than recordPath.
        if (recordPath.isNullOrEmpty()) {
            AKLogUtil.akLogE(TAG, "recordPath is null")
            return -1
        }

        val file = File(recordPath!!)
        val parentFile = file.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }

        // Any existing file at the path is deleted before createFileJava opens it.
        if (file.exists()) {
            file.delete()
        }

        val ret = AKMediaCore.createFileJava(recordPath, if (codecType == 5) 2 else 1)
        // A return of 0 from createFileJava means the file was not created, so the gate stays
        // closed.
        if(ret == 0L) {
            return -1
        }

        // The id is set before the gate opens, so the video filter already matches once frames are
        // let through.
        recordingIotId = iotId
        enableRecord.set(true)

        if (externalAudioRecord) {
            AudioRecorder.startRecording()
        }

        if (externalVideoRecord) {
            VideoRecorder.startRecording()
        }

        // The listener is reset to 0 here, but ticks begin only when the first key frame is
        // written.
        recordTimeListener?.onUpdateTime(0)
        recordStartTime = System.currentTimeMillis()
        return 0
    }

    /**
     * 停止录制
     * @param onResult Function1<Int, Unit> 0写入成功 -1写入失败
     */
    fun stopRecord(onResult: (Int) -> Unit) {
        AKLogUtil.akLogI(TAG,"stopRecord enableRecord $enableRecord recordPath $recordPath")
        // With no open recording, the callback gets -1 at once and nothing is closed.
        if (!enableRecord.get() || recordPath.isNullOrEmpty()) {
            onResult(-1)
            return
        }

        // The gate is closed first, so no new frames are queued while the file is being finalised.
        enableRecord.set(false)
        isVideoFrameKey = false
        audioJob?.cancel()
        videoJob?.cancel()
        audioInfo = null
        recordingIotId = null

        if (externalAudioRecord) {
            AudioRecorder.stopRecording()
        }
        if (externalVideoRecord) {
            VideoRecorder.stopRecording()
        }

        // Whole seconds, truncated: 65900 ms gives 65. It is used only in the log.
        val recordDuration = (System.currentTimeMillis() - recordStartTime) / 1000
        // Audio tasks already queued on the executor finish first. Timer and encoder are released
        // before closing. The caller receives closeFileJava's return value as is.
        executor.submit(Runnable {}).get()
        release()
        val ret = AKMediaCore.closeFileJava()
        recordPath = null
        AKLogUtil.akLogI(TAG, "stopRecord ret:$ret  recordDuration $recordDuration s")
        onResult(ret)
    }
}
