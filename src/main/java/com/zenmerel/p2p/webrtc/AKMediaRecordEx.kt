/*
 * Records through AKP2pClient into a temporary file next to the requested path, and on stop
 * converts that file into the requested path with an FFmpeg command run through AKMediaCore on an
 * IO coroutine. startRecord derives the temp path and asks the client to start. The client's start
 * callback starts the elapsed-time timer, and the result callback reports success to the caller.
 * stopRecord asks the client to stop and, if the temp file holds data, launches the conversion;
 * its end callbacks report 0 or -1 and then clean up. recordSession ties each conversion to its
 * recording, so a late conversion cannot clear the state of a recording started after it.
 */
package com.zenmerel.p2p.webrtc

import android.text.TextUtils
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.core.exception.AKException
import com.zenmerel.ffmpeg.callback.AKFFmpegCallback
import com.zenmerel.ffmpeg.cmd.AKFFmpegCmd
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.core.AKMediaCore
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.listener.IRecordTimeListener
import com.norravo.webrtcclientapi.WebrtcClientInterface
import java.io.File
import java.util.concurrent.TimeUnit

object AKMediaRecordEx {
    const val TAG = "AKMediaRecordEx"

    private const val timeUnitMs = 1000L

    val MEDIA_RECORD_PATH = (AKFilePathUtil.getDiskCacheDir()
            + File.separator + "record" + File.separator + "out.mp4")

    private var recordPath: String? = null

    private var recordIotId: String? = null
    private var tempRecordPath: String? = null
    private var timer: AKInterval? = null
    private var recordStartTime = 0L
    /**
     * Incremented on every startRecord, even one that fails on an empty path. finishConversion
     * compares it with the value captured when the conversion began.
     */
    private var recordSession = 0L

    private var recordTimeListener: IRecordTimeListener? = null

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

    private fun onRecordTimeTick(interval: AKInterval, time: Long) {
        recordTimeListener?.onUpdateTime(time.toInt())
    }

    private fun startTimer() {
        if (timer == null) {
            timer = AKInterval(-1, timeUnitMs, TimeUnit.MILLISECONDS)
            timer?.start()?.subscribe(::onRecordTimeTick)
        }
    }

    /**
     * 开启录制
     * @param iotId String
     * @param recordPath String?
     */
    fun startRecord(iotId: String, recordPath: String?, onResult: ((Boolean) -> Unit)) {
        AKLogUtil.akLogI(TAG, "startRecord: $recordPath")
        this.recordPath = recordPath
        recordSession++
        if (this.recordPath.isNullOrEmpty()) {
            AKLogUtil.akLogE(TAG, "recordPath is null")
            // An empty path reports false and runs release, which also deletes the previous
            // recording's temp file.
            onResult(false)
            release()
            return
        }

        // Example: "/r/a.mp4" becomes "/r/a_temp.mp4". "/r/a.ts" contains no ".mp4", so replace
        // returns it unchanged, takeIf gives null and the fallback yields "/r/a.ts_temp.mp4".
        // Every ".mp4" in the path is replaced, not only the extension.
        tempRecordPath = this.recordPath?.replace(".mp4", "_temp.mp4")?.takeIf { it != this.recordPath }
            ?: "${this.recordPath}_temp.mp4"
        // The parent directory is created for the temp file, and any leftover temp file is deleted
        // before the client writes to it.
        val file = File(tempRecordPath.toString())
        val parentFile = file.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }

        if (file.exists()) {
            file.delete()
        }

        recordIotId = iotId
        recordStartTime = System.currentTimeMillis()
        // Two callbacks are passed: RecordStartCallback starts the timer, and the lambda reports
        // the start result to the caller.
        AKP2pClient.startRecord(iotId, tempRecordPath.toString(), RecordStartCallback()) { isSuccess ->
            onStartRecordResult(onResult, isSuccess)
        }
    }

    /**
     * 停止录制
     * @param onResult Function1<Int, Unit> 0写入成功 -1写入失败
     */
    fun stopRecord(onResult: (Int) -> Unit) {
        AKLogUtil.akLogI(TAG,"stopRecord recordPath $recordPath")
        // The timer is stopped on every path through stopRecord.
        stopTimer()
        // With no path, the caller gets -1 at once, the client is still told to stop, and the
        // client's result is ignored.
        if (recordPath.isNullOrEmpty()) {
            onResult(-1)
            recordIotId?.let { iotId ->
                AKP2pClient.stopRecord(iotId) { ret ->
                    discardStopResult(ret)
                }
            }
            release()
            return
        }

        AKLogUtil.akLogI(TAG, "stopRecord  recordDuration ${(System.currentTimeMillis() - recordStartTime) / 1000}s")
        // Only a temp file holding at least one byte is converted. A missing file has length 0 and
        // falls into the else branch.
        if (!tempRecordPath.isNullOrEmpty() && File(tempRecordPath.toString()).length() > 0) {
            recordIotId?.let { iotId ->
                AKP2pClient.stopRecord(iotId) { isSuccess ->
                    onStopRecordResult(onResult, isSuccess)
                }
            }
        } else {
            AKLogUtil.akLogE(TAG, "record temp file is null or empty")
            onResult(-1)
            recordIotId?.let { iotId ->
                AKP2pClient.stopRecord(iotId) { ret ->
                    discardFallbackResult(ret)
                }
            }
            release()
        }
    }

    private fun discardStopResult(success: Boolean) {

    }

    private fun discardFallbackResult(success: Boolean) {
       
    }

    private fun discardResult(success: Boolean) {

    }

    /**
     * On failure, the client is asked to stop recording for the current iotId. On success, the
     * listener is reset to 0.
     */
    private fun onStartRecordResult(onResult: ((Boolean) -> Unit), isSuccess: Boolean) {
        AKLogUtil.akLogD(TAG, "start record result: $isSuccess")
        onResult(isSuccess)
        if (!isSuccess) {
            recordIotId?.let {
                AKP2pClient.stopRecord(it, ::discardResult)
            }
        } else {
            recordTimeListener?.onUpdateTime(0)
        }
    }

    private fun onStopRecordResult(onResult: (Int) -> Unit, isSuccess: Boolean) {
        AKLogUtil.akLogD(TAG, "stop record result: $isSuccess $recordPath $tempRecordPath")
        // A failed stop reports -1 and releases, which deletes the temp file without converting
        // it.
        if (!isSuccess) {
            onResult(-1)
            release()
            return
        }

        // The session and both paths are captured now, because a startRecord during the conversion
        // replaces these fields.
        val session = recordSession
        val temp = tempRecordPath
        val target = recordPath
        AKGlobalCoroutine.runOnIO {
            val startTime = System.currentTimeMillis()
            val mp42AAC = AKFFmpegCmd.mp42AAC(temp, target, true)
            AKMediaCore.runCmd(mp42AAC, object : AKFFmpegCallback {
                // Each end callback (complete, exception or cancel) reports once and then runs
                // finishConversion. onStart and onProgress only log.
                override fun onComplete() {
                    onResult(0)
                    AKLogUtil.akLogI(TAG, "mp42AAC onComplete cost: ${System.currentTimeMillis() - startTime}ms")
                    finishConversion(session, temp)
                }

                override fun onException(e: AKException) {
                    AKLogUtil.akLogE(TAG, "mp42AAC onException: $e")
                    onResult(-1)
                    finishConversion(session, temp)
                }

                override fun onStart() {
                    AKLogUtil.akLogD(TAG, "mp42AAC onStart")
                }

                override fun onProgress(progress: Int, pts: Long) {
                    AKLogUtil.akLogD(TAG, "mp42AAC onProgress: $progress $pts")
                }

                override fun onCancel() {
                    AKLogUtil.akLogD(TAG, "mp42AAC onCancel")
                    onResult(-1)
                    finishConversion(session, temp)
                }
            })
        }
    }

    /**
     * Example: if the conversion for session 3 ends while the session is still 3, release deletes
     * the temp file and clears state. If session 4 started in the meantime with another temp path,
     * only session 3's own temp file is deleted. If session 4 uses the same temp path, the file is
     * left for the new recording.
     */
    private fun finishConversion(session: Long, temp: String?) {
        if (session == recordSession) {
            release()
        } else if (temp != tempRecordPath) {
            temp?.let { File(it).delete() }
        }
    }

    /**
     * Stops the timer, deletes the temp file and clears the device id and target path.
     * tempRecordPath and recordSession keep their values.
     */
    fun release() {
        stop()
        tempRecordPath?.let {
            File(it).delete()
        }
        recordIotId = null
        recordPath = null
    }

    /**
     * Only stops the timer; the paths, device id and temp file are kept.
     */
    fun stop() {
        stopTimer()
    }

    /**
     * The client calls onStarted. The timer starts only while a target path is still set, so a
     * start that arrives after release does not begin ticking.
     */
    private class RecordStartCallback : WebrtcClientInterface.RecordingCallback {
        override fun onStarted() {
            AKLogUtil.akLogI(TAG, "record start.")
            if (!TextUtils.isEmpty(recordPath)) {
                startTimer()
            }
        }
    }
}
