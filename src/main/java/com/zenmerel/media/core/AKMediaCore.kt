/*
 * Bridges Kotlin callers to native FFmpeg and MP4 code. Command lists go through CmdExecutor,
 * either blocking or async, and after onStart each result code is mapped to one of the callback's
 * complete, cancel or exception events. For MP4 files, createFileJava or openFileJava must be
 * called first, because each stores the native handle that every later frame write and
 * closeFileJava pass to the native side. The object's init block loads the three native libraries,
 * so no external function can be reached before they are loaded.
 */
package com.zenmerel.media.core

import com.zenmerel.core.exception.AKException
import com.zenmerel.ffmpeg.callback.IFFmpegCallback
import java.nio.ByteBuffer
import java.nio.file.InvalidPathException
import app.telemetry.CmdExecutor
import app.telemetry.CmdResult

/**
 * 媒体操作类
 */
object AKMediaCore {

    const val TAG = "AKMediaCore"
    private var videoReadLength = 0

    /**
     * This runs once, on first access to the object. If a library cannot be loaded, that first
     * access fails and none of the native methods can be called.
     */
    init {
        System.loadLibrary("ffmpeg-org")
        System.loadLibrary("ffmpeg_cmd")
        System.loadLibrary("media_core")
    }

    /**
     * 执行命令
     * @param cmdList 命令
     * @param callback 回调
     */
    @JvmStatic
    fun runCmd(cmdList: Array<String>?, callback: IFFmpegCallback?) {
        val cmdStr = CmdExecutor.build(cmdList)
        callback?.onStart()
        val checker = FFmpegResultCode
        // A null result code matches neither constant, so it ends in onException with a null code.
        if (checker.isComplete(cmdStr.resultCode)) {
            callback?.onComplete()
        } else if (checker.isCancel(cmdStr.resultCode)) {
            callback?.onCancel()
        } else {
            callback?.onException(AKException(cmdStr.resultCode?.code, cmdStr.message))
        }
    }

    /**
     * 执行命令
     * 使用异步的方式
     * @param callback 回调
     */
    fun runAsyncCmd(cmdList: Array<String>?, callback: IFFmpegCallback?) {
        // onStart fires before the command is handed to CmdExecutor, and the outcome is reported
        // only through the lambda passed to runAsync.
        callback?.onStart()
        CmdExecutor.runAsync(cmdList) {
            notifyComplete(callback, it)
        }
    }

    /**
     * 发送command complete回调，业务端可做后续处理
     */
    private fun notifyComplete(callback: IFFmpegCallback?, result: CmdResult) {
        // Uses the same mapping as runCmd. With the current constants, code 0 completes and -1
        // cancels, while anything else, including a missing code, becomes an AKException carrying
        // the code and message.
        val checker = FFmpegResultCode
        if (checker.isComplete(result.resultCode)) {
            callback?.onComplete()
        } else if (checker.isCancel(result.resultCode)) {
            callback?.onCancel()
        } else {
            callback?.onException(AKException(result.resultCode?.code, result.message))
        }
    }

    /**
     * 根据[sessionId]停止取消命令
     */
    fun cancelCmd(sessionId: Long = 0L) {
        // With no argument, session id 0 is passed to CmdExecutor.
        CmdExecutor.cancel(sessionId)
    }

    /**
     * createFileJava and openFileJava set this, and every write and close call uses it. Each
     * create or open replaces it, so writes always target the latest file. Before either, it is 0.
     */
    private var createdHandle = 0L

    /**
     * mp4 - 写入音频帧
     * @param audioByte 音频数据
     * @param timestamp  时间戳
     * @return
     */
    fun writeAudioFrameFileJava(audioByte: ByteArray?, timestamp: Long): Int {
        if (audioByte == null) {
            throw RuntimeException("writeAudioFrameFileJava audioByte is null or empty")
        }
        return writeAudioFrameFile(createdHandle, audioByte, audioByte.size, timestamp)
    }

    /**
     * mp4 - 写入音频帧
     * @param audioByte 音频数据
     * @param timestamp  时间戳
     * @return
     */
    fun writeAudioFrame(audioByte: ByteBuffer?, timestamp: Long): Int {
        if (audioByte == null) {
            throw RuntimeException("writeAudioFrameFileJava audioByte is null or empty")
        }
        // remaining() counts the bytes from the buffer's position to its limit, so only that slice
        // is reported. For example, a buffer with limit 1024 and position 24 passes 1000.
        return writeAudioFrame(createdHandle, audioByte, audioByte.remaining(), timestamp)
    }

    /**
     * mp4 - 写入视频帧
     * @param videoBuffer 视频数据
     * @param timestamp  时间戳
     * @return
     */
    fun writeVideoFrameFileJava(videoBuffer: ByteBuffer?, timestamp: Long): Int {
        if (videoBuffer == null) {
            throw NullPointerException("writeVideoFrameFileJava videoByte is null or empty")
        }
        // The ByteBuffer variant goes to the native writeVideoFrameFile, while the ByteArray
        // variant below goes to the native writeVideoFrame.
        return writeVideoFrameFile(
            createdHandle, videoBuffer, videoBuffer.remaining(), timestamp, videoReadLength
        )
    }

    /**
     * mp4 - 写入视频帧
     * @param videoData 视频数据
     * @param timestamp  时间戳
     * @return
     */
    fun writeVideoFrameFile(videoData: ByteArray?, timestamp: Long): Int {
        if (videoData == null) {
            throw NullPointerException("writeVideoFrameFileJava videoByte is null or empty")
        }
        return writeVideoFrame(
            createdHandle, videoData, videoData.size, timestamp, videoReadLength
        )
    }

    /**
     * 结束 - mp4
     * @return
     */
    fun closeFileJava(): Int {
        return closeFile(createdHandle)
    }

    /**
     * Holds the handle from the last openFileJava only. Writes and close use createdHandle, which
     * openFileJava also sets.
     */
    private var openHandle = 0L

    /**
     * 打开文件 - mp4
     * @param path 文件路径
     * @param codecType 00-音频，01-视频
     * @return 结果
     */
    fun openFileJava(path: String?, codecType: Int = CODEC_TYPE_VIDEO): Long {
        if (path.isNullOrEmpty()) {
            throw InvalidPathException(path, "openFileJava  path cant be null")
        }
        // codecType is passed as videoCodecID, and the rest are fixed: format id 0, audio codec id
        // 10, 30 fps, 640x360, 1 channel, 16000 Hz, bitrate 200000 and duration 0.
        openHandle = openFile(path, 0, codecType, 10, 30, 640, 360, 1, 16000, 200_000, 0)
        createdHandle = openHandle
        return openHandle
    }

    fun createFileJava(path: String?, codecType: Int = CODEC_TYPE_VIDEO): Long {
        if (path.isNullOrEmpty()) {
            throw InvalidPathException(path, "createFileJava  path cant be null")
        }
        // initMp4 runs before every create, but openFileJava does not call it. createFile takes
        // the same fixed settings as openFile, except that it has no bitrate.
        initMp4()
        createdHandle = createFile(path, 0, codecType, 10, 30, 640, 360, 1, 16000, 0)
        return createdHandle
    }

    /**
     * 编解码类型-音频
     */
    private const val CODEC_TYPE_AUDIO = 0

    /**
     * 编解码类型-视频
     */
    private const val CODEC_TYPE_VIDEO = 1

    /**
     * These are native entry points. Their handle argument is the value from createFile or
     * openFile, and each one needs the libraries loaded in init.
     */
    private external fun writeAudioFrame(
        handle: Long, data: ByteBuffer?, dataLen: Int, aTimesTamp: Long
    ): Int

    private external fun writeAudioFrameFile(
        handle: Long, data: ByteArray?, dataLen: Int, aTimesTamp: Long
    ): Int

    private external fun writeVideoFrame(
        handle: Long, videoFrame: ByteArray?, dataLen: Int, vTimesTamp: Long, reaLen: Int
    ): Int

    private external fun writeVideoFrameFile(
        handle: Long, videoFrame: ByteBuffer?, dataLen: Int, vTimesTamp: Long, reaLen: Int
    ): Int

    private external fun openFile(
        path: String?,
        containerFormatId: Int,
        videoCodecID: Int,
        audioCodecID: Int,
        vFps: Int,
        vWidth: Int,
        vHeight: Int,
        aChannel: Int,
        aSampleRate: Int,
        aBitrate: Int,
        duration: Int
    ): Long

    private external fun createFile(
        path: String?,
        containerFormatId: Int,
        videoCodecID: Int,
        audioCodecID: Int,
        vFps: Int,
        vWidth: Int,
        vHeight: Int,
        aChannel: Int,
        aSampleRate: Int,
        duration: Int
    ): Long

    private external fun closeFile(handle: Long): Int

    external fun getVideoFrame(
        handle: Long, data: ByteArray?, dataLen: Int, vTimesTamp: Long, frameType: Int
    ): Int

    external fun mp4Test()

    external fun initMp4()

}
