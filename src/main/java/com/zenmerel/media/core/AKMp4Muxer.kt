/*
 * Keeps the native mp4 muxer's current handle in static fields, so callers pass only frame data
 * and timestamps. The native libraries load on first access to the object. A session starts with
 * createFileJava for a new file or openFileJava for an existing one, frames go through the write
 * methods, and closeFileJava ends it. Video and audio parameters are fixed at 640x360, 30 fps,
 * mono 16000 Hz. Only the video codec id varies, defaulting to 1.
 */
package com.zenmerel.media.core

import java.nio.ByteBuffer
import java.nio.file.InvalidPathException

/**
 * Every write and close call uses createFileHandle, so each createFileJava or openFileJava call
 * replaces the target of later writes.
 */
object AKMp4Muxer {
    const val TAG = "AKJniMp4Muxer"
    @JvmField
    var openFileHandle: Long = 0
    @JvmField
    var createFileHandle: Long = 0
    const val DEFAULT_CONTAINER_FORMAT: Int = 0

    @JvmField
    var videoRealLen = 0

    /**
     * Runs once on first access to AKMp4Muxer, so both libraries are loaded before any external
     * function can be called.
     */
    init {
        System.loadLibrary("ffmpeg-org")
        System.loadLibrary("media_core")
    }

    private external fun openFile(
        fileName: String?,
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

    /**
     * Unlike openFile, this takes no audio bitrate argument.
     */
    private external fun createFile(
        fileName: String?,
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

    private external fun writeVideoFrameFile(
        fileHandle: Long,
        videoFrame: ByteBuffer?,
        dataLen: Int,
        vTimesTamp: Long,
        reaLen: Int
    ): Int

    private external fun writeVideoFrame(
        fileHandle: Long,
        videoFrame: ByteArray?,
        dataLen: Int,
        vTimesTamp: Long,
        reaLen: Int
    ): Int

    private external fun writeAudioFrame(
        fileHandle: Long,
        data: ByteBuffer?,
        dataLen: Int,
        aTimesTamp: Long
    ): Int

    private external fun writeAudioFrameFile(
        fileHandle: Long,
        data: ByteArray?,
        dataLen: Int,
        aTimesTamp: Long
    ): Int

    private external fun closeFile(fileHandle: Long): Int
    external fun getVideoFrame(
        fileHandle: Long,
        data: ByteArray?,
        dataLen: Int,
        vTimesTamp: Long,
        frameType: Int
    ): Int

    private external fun runFfmpegCmd(commands: Array<String>): Int
    external fun mp4Test()
    external fun initMp4()

    /*
             打开文件，如果创建文件已经存在就传这个
    */
    fun openFileJava(path: String?/*保存文件路径*/, codecType: Int = 1): Long {
        // Null or empty paths throw before any native call. A path of only spaces passes this
        // check.
        if (path.isNullOrEmpty()) {
            throw InvalidPathException(path, "openFileJava  path cant be null")
        }
        // The returned value is stored as-is in both handle fields, whatever it is.
        openFileHandle = openFile(
            path,
            DEFAULT_CONTAINER_FORMAT,
            codecType,//video
            10,//audio
            /*video param*/ 30/*fps*/,
            640/*width*/,
            360/*height*/,
            /*audio param*/ 1/*single channel*/,
            16000/*sampleRate 单位：Hz*/,
            200000,
            0/*limit duration*/
        )
        // This copy makes later writes and closeFileJava target the opened file.
        createFileHandle = openFileHandle
        return openFileHandle
    }

    /*
    createFileJava:创建一个新的文件传这个
   */
    fun createFileJava(path: String?/*保存文件路径*/, codecType: Int = 1): Long {
        if (path.isNullOrEmpty()) {
            throw InvalidPathException(path, "createFileJava  path cant be null")
        }
        // initMp4 runs only on the create path, just before createFile. openFileJava never calls
        // it.
        initMp4()
        createFileHandle = createFile(
            path,
            DEFAULT_CONTAINER_FORMAT,
            codecType, //video
            10, //audio
            /*video param*/
            30,/*fps*/
            640,/*width*/
            360,/*height*/
            /*audio param*/
            1,/*single channel 单声道*/
            16000,/*sampleRate 单位：Hz*/
            0//limit duration
        )
        // openFileHandle is left unchanged here, so it can still hold a handle from an earlier
        // openFileJava.
        return createFileHandle
    }

    fun writeVideoFrameFileJava(
        videoBuffer: ByteBuffer?/*视频数据*/,
        timestamp: Long
    ): Int {
        if (videoBuffer == null) {
            throw NullPointerException("writeVideoFrameFileJava videoByte is null or empty")
        }
        // The length is remaining(), the bytes between position and limit. For example, position 4
        // and limit 100 pass 96.
        return writeVideoFrameFile(
            createFileHandle,
            videoBuffer,
            videoBuffer.remaining(),
            timestamp,
            videoRealLen
        )
    }

    /**
     * Despite sharing its name with the native ByteBuffer writer, this forwards to the native
     * ByteArray writer writeVideoFrame. The length passed is the whole array size.
     */
    fun writeVideoFrameFile(
        videoData: ByteArray?/*视频数据*/,
        timestamp: Long
    ): Int {
        if (videoData == null) {
            throw NullPointerException("writeVideoFrameFileJava videoByte is null or empty")
        }
        return writeVideoFrame(
            createFileHandle,
            videoData,
            videoData.size,
            timestamp,
            videoRealLen
        )
    }

    /*
        写入音频数据
    */
    fun writeAudioFrameFileJava(
        audioByte: ByteArray?,
        timestamp: Long
    ): Int {
        // Null is rejected with RuntimeException here, whereas the video writers throw
        // NullPointerException.
        if (audioByte == null) {
            throw RuntimeException("writeAudioFrameFileJava audioByte is null or empty")
        }
        return writeAudioFrameFile(
            createFileHandle,
            audioByte,
            audioByte.size,/*单位 字节*/
            timestamp
        )
    }

    /*
      写入音频数据
  */
    fun writeAudioFrame(
        audioByte: ByteBuffer?,
        timestamp: Long
    ): Int {
        // The call below resolves to the private external writeAudioFrame, since its first
        // argument is the Long handle, so this method does not recurse.
        if (audioByte == null) {
            throw RuntimeException("writeAudioFrameFileJava audioByte is null or empty")
        }
        return writeAudioFrame(
            createFileHandle,
            audioByte,
            audioByte.remaining(),/*单位 字节*/
            timestamp
        )
    }

    fun closeFileJava(): Int {
        // The handle fields keep their values after closing, so a later write still passes the
        // same handle.
        return closeFile(createFileHandle)
    }

}
