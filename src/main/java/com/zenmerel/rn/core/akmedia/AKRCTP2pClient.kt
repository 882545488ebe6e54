/*
 * Bridges a peer-to-peer data channel to React Native. JS calls send playback-file commands and
 * raw messages to the current device's iotId, and channel data and state changes return to JS as
 * emitted events. Playback images and videos arrive as base64 chunks. Each chunk is decoded and
 * written on a single-thread executor for its media kind into a shared output stream, which is
 * opened by the first chunk and closed by a chunk with file state 0. A finished video is written
 * to a temporary path and then converted by FFmpeg into the requested mp4.
 */
package com.zenmerel.rn.core.akmedia

import android.util.ArrayMap
import com.zenmerel.common.ext.isMp4
import com.zenmerel.common.ext.safeToLong
import com.zenmerel.core.exception.AKException
import com.zenmerel.ffmpeg.callback.AKFFmpegCallback
import com.zenmerel.ffmpeg.cmd.AKFFmpegCmd
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.core.AKMediaCore
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.action.AKP2pVodAction
import com.zenmerel.p2p.helper.AKP2pHelper
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import com.zenmerel.p2p.model.AKP2pDataChannelState
import com.zenmerel.rn.RnRuntimeManager
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.statistics.event.EventTraceHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import java.io.File
import java.io.FileOutputStream
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Registered both as a native module and as a data-channel listener. It holds at most one open
 * image stream and one open video stream, so JS should run one image download and one video
 * download at a time, because chunks go into whichever stream is open.
 */
class AKRCTP2pClient(reactContext: ReactApplicationContext):ReactContextBaseJavaModule(reactContext), IP2pDataChannelListener {

    companion object {
        private const val TAG = "AKRCTP2pClient"
        private const val MODULE_NAME = "AKRCTP2pClient"
    }

    init {
        // Registering in init lets channel events reach JS as soon as the module exists;
        // invalidate removes this registration.
        AKP2pClient.registerP2pDataChannelListener(this)
    }

    /**
     * Each single-thread executor keeps the chunks of its kind written in submission order, and
     * completion work runs only after the writes queued before it.
     */
    private val mVideoExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val mImageExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Non-null only between the first chunk of a download and its final chunk, a write failure, or
     * invalidate. While it is null, the next chunk starts a new file.
     */
    private var mVideoFos: FileOutputStream? = null
    private var mImageFos: FileOutputStream? = null

    /**
     * Converts the string timestamps and region indices from JS to Long and forwards them, with
     * the numeric command type, to the current device. Elements must be numeric strings for the
     * cast and toLong to succeed. Without timestamps a single 0 is sent, so a null timeStamps
     * gives [0]. Nothing is sent when no current device or iotId is known.
     */
    @ReactMethod
    private fun operationFile(cmdType: String, timeStamps: ReadableArray?, picLoc: ReadableArray?, operationTimeStamp: String?) {
        AKLogUtil.akLogI(TAG, "operationFile: $cmdType $timeStamps picLoc:$picLoc operationTimeStamp:$operationTimeStamp")
        val nativeTimestampArray = ArrayList<Long>()
        val nativeRegionIndicesArray = ArrayList<Long>()
        timeStamps?.toArrayList()?.forEach {
            nativeTimestampArray.add((it as String).toLong())
        }
        picLoc?.toArrayList()?.forEach {
            nativeRegionIndicesArray.add((it as String).toLong())
        }
        if (nativeTimestampArray.isEmpty()) {
            nativeTimestampArray.add(0)
        }
        RnRuntimeManager.getInstance().getCurrentDeviceInfo()?.iotId?.let { iotId ->
            AKP2pVodAction.operationPlaybackFile(
                iotId,
                cmdType.toInt(),
                nativeTimestampArray,
                nativeRegionIndicesArray,
                operationTimeStamp.safeToLong()
            )
        }
    }



    /**
     * Closes the image stream and settles the promise. A normal end resolves with savePath. A
     * forced end, caused by an empty final chunk, keeps the file written so far but rejects.
     */
    private fun performDownloadPlaybackImageComplete(savePath: String?, promise: Promise, isForce: Boolean = false) {
        try {
            mImageFos?.flush()
            mImageFos?.close()
            mImageFos = null
            AKLogUtil.akLogI(TAG, "downloadPlaybackImage  complete :$savePath isForce:$isForce")
            if (isForce) {
                performDownloadPlaybackImageError("force download image complete", promise)
                return
            }
            promise.resolve(savePath)
        } catch (e: Exception) {
            performDownloadPlaybackImageError("downloadPlaybackImage write file error$e", promise)
        }
    }

    /**
     * Rejects the promise and records a trace event with the code, the current iotId and the
     * message. The code defaults to -1.
     */
    private fun performDownloadPlaybackImageError(message:String, promise: Promise, code: String = "-1") {
        promise.reject(code, RnCallbackMapUtil.getCommonErrorMap(message))
        EventTraceHelper.error(
            "AKPlaybackDownloadPicError",
            message,
            extra = ArrayMap<String, String?>().apply {
                put("code", code)
                put("iotId", RnRuntimeManager.getInstance().getCurrentDeviceInfo()?.iotId)
                put("message", message)
            }
        )
    }

    /**
     * Closes the video stream and then converts tsPath into mp4Path asynchronously. The promise is
     * settled only in the FFmpeg callback, which resolves with mp4Path when conversion completes.
     * A forced end deletes the temporary file and rejects instead of converting.
     */
    private fun performDownloadPlaybackVideoComplete(tsPath: String,mp4Path: String, promise: Promise, isForce: Boolean = false) {
        try {
            mVideoFos?.flush()
            mVideoFos?.close()
            mVideoFos = null
            AKLogUtil.akLogI(TAG, "downloadPlaybackVideo  complete :$mp4Path isForce:$isForce")
            if (isForce) {
                File(tsPath).delete()
                performDownloadPlaybackVideoError("force download video complete", promise)
                return
            }
            AKLogUtil.akLogD(TAG, "downloadPlaybackVideo  ts2Mp4 :$mp4Path")
            // Convert the downloaded temporary stream into the final mp4 file
            AKMediaCore.runCmd(AKFFmpegCmd.ts2Mp4(tsPath, mp4Path, false), object :
                AKFFmpegCallback {
                override fun onCancel() {
                    AKLogUtil.akLogW(TAG, "ts2Mp4 onCancel")
                    performDownloadPlaybackVideoError("fmp42Mp4 cancel", promise)
                }

                override fun onComplete() {
                    AKLogUtil.akLogI(TAG, "ts2Mp4 onComplete")
                    promise.resolve(mp4Path)
                    // The temporary file is deleted only after a successful conversion; after a
                    // cancel or an exception it stays on disk.
                    File(tsPath).delete()
                }

                override fun onException(e: AKException) {
                    AKLogUtil.akLogE(TAG, "ts2Mp4 onException: $e")
                    performDownloadPlaybackVideoError("fmp42Mp4 cancel${e.errMsg}", promise, e.errCode.toString())
                }

                override fun onProgress(progress: Int, timestamp: Long) {
                    AKLogUtil.akLogD(TAG, "ts2Mp4 onProgress: $progress $timestamp")
                }

                override fun onStart() {
                    AKLogUtil.akLogD(TAG, "ts2Mp4 onStart")
                }
            })
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, " downloadPlaybackVideo write file error:$e")
            // Failures while closing the stream or starting the conversion reject directly, with
            // no trace event, unlike performDownloadPlaybackVideoError.
            promise.reject("-1", RnCallbackMapUtil.getCommonErrorMap(e.message?: "downloadPlaybackVideo write file error"))
        }
    }

    /**
     * Same as the image variant, but traced under the video event name.
     */
    private fun performDownloadPlaybackVideoError(message:String, promise: Promise, code: String = "-1") {
        promise.reject(code, RnCallbackMapUtil.getCommonErrorMap(message))
        EventTraceHelper.error(
            "AKPlaybackDownloadVideoError",
            message,
            extra = ArrayMap<String, String?>().apply {
                put("code", code)
                put("iotId", RnRuntimeManager.getInstance().getCurrentDeviceInfo()?.iotId)
                put("message", message)
            }
        )
    }

    /**
     * Resolves with the input paths whose files do not exist, in input order. For example, [a, b]
     * with only b missing gives [b], and an empty result means every file is present. A null or
     * empty list rejects.
     */
    @ReactMethod
    fun checkPlaybackFile(pathList: ReadableArray?, promise: Promise) {
        AKLogUtil.akLogI(TAG, "checkPlaybackFile pathList:$pathList")
        if (pathList == null || pathList.size() == 0) {
            promise.reject("-1", RnCallbackMapUtil.getCommonErrorMap("checkPlaybackFile pathList is null or empty"))
            return
        }
        // Collect the paths whose files no longer exist
        val targetArray = Arguments.createArray()
        pathList.toArrayList().forEach {
            val filePath = it as String
            val targetFile = File(filePath)
            if (!targetFile.exists()) {
                targetArray.pushString(filePath)
            }
        }
        AKLogUtil.akLogW(TAG, "checkPlaybackFile targetArray:$targetArray")
        promise.resolve(targetArray)
    }

    /**
     * Has an empty body; calling it from JS does nothing.
     */
    @ReactMethod
    fun connect() {

    }

    /**
     * Receives one base64 chunk of an image per call. fileState 0 marks the last chunk, and a
     * missing fileState counts as -1. Any other state is an intermediate chunk, and its promise
     * resolves with that fileState string. For example, chunks sent with states 1, 1, 0 are
     * written in order, and the third call resolves with saveFilePath.
     */
    @ReactMethod
    fun downloadPlaybackImage(
        fileData: String?,
        saveFilePath: String?,
        fileState: String?,
        promise: Promise
    ) {
        val fileStateValue = fileState?.toInt() ?: -1
        AKLogUtil.akLogD(TAG, "downloadPlaybackImage fileState:$fileState, saveFilePath: $saveFilePath  ${fileData?.length ?: "null"}")
        // Images are written straight to saveFilePath; unlike videos, they use no temporary name.
        var tsPath = saveFilePath ?: ""
        if (saveFilePath.isNullOrEmpty()) {
            performDownloadPlaybackImageError("downloadPlaybackImage saveFilePath is null", promise)
            return
        }
        // An empty final chunk closes the stream as a forced completion, which rejects. An empty
        // chunk with any other state is an error.
        if (fileData.isNullOrEmpty()) {
            AKLogUtil.akLogI(TAG, "downloadPlaybackImage fileState:$fileState, fileData empty: ${fileData?.length ?: "null"}")
            if (fileStateValue == 0) {
                mImageExecutor.execute {
                    performDownloadPlaybackImageComplete(saveFilePath, promise, true)
                }
                return
            }
            performDownloadPlaybackImageError("downloadPlaybackImage fileData is null", promise)
            return
        }
        // The file is set up on the first chunk: missing parent folders are created and any
        // existing file is deleted, so a new download replaces an earlier file rather than
        // extending it.
        if (mImageFos == null) {
            AKLogUtil.akLogD(TAG, "downloadPlaybackFile mFos == null")
            val targetFile = File(tsPath)
            val parentFile = targetFile.parentFile
            if (parentFile?.exists() == false) {
                parentFile.mkdirs()
            }
            if (targetFile.exists()) {
                targetFile.delete()
            }
            // Append only when no file state was given
            mImageFos = FileOutputStream(targetFile, fileStateValue == -1)
        }
        // Decoding and writing run on the executor, so each promise settles only after its chunk
        // is written. A failure closes and drops the stream, so the next chunk starts a fresh
        // file.
        mImageExecutor.execute {
            try {
                mImageFos?.write(Base64.getDecoder().decode(fileData))
                if (fileStateValue == 0) {
                    performDownloadPlaybackImageComplete(saveFilePath, promise)
                } else {
                    promise.resolve(fileState)
                }
            } catch (e: Exception) {
                AKLogUtil.akLogE(TAG, "downloadPlaybackImage :$e")
                try {
                    mImageFos?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mImageFos = null
                performDownloadPlaybackImageError("downloadPlaybackImage write file error", promise)
            }
        }
    }

    /**
     * Uses the same chunk protocol as downloadPlaybackImage. The data goes to a temporary path and
     * is converted to mp4 after the final chunk, so the last promise resolves only when conversion
     * finishes.
     */
    @ReactMethod
    fun downloadPlaybackVideo(fileData: String?, saveFilePath: String?, fileState: String?, promise: Promise) {
        val fileStateValue = fileState?.toInt() ?: -1
        AKLogUtil.akLogI(TAG, "downloadPlaybackVideo fileState:$fileState, saveFilePath: $saveFilePath  ${fileData?.length ?: "null"}")
        var tsPath = saveFilePath ?: ""
        if (saveFilePath.isNullOrEmpty()) {
            performDownloadPlaybackVideoError("downloadPlaybackVideo saveFilePath is null", promise)
            return
        }
        // Write into a temporary file first; it is converted to the final mp4 on completion
        if (saveFilePath.isMp4()) {
            tsPath = tsPath.replace(".mp4", "Temp.mp4")
        }
        // An empty final chunk deletes the temporary file and rejects without converting. An empty
        // chunk with any other state is an error.
        if (fileData.isNullOrEmpty()) {
            if (fileStateValue == 0) {
                mVideoExecutor.execute {
                    performDownloadPlaybackVideoComplete(tsPath, saveFilePath, promise, true)
                }
                return
            }
            performDownloadPlaybackVideoError("downloadPlaybackVideo fileData is null", promise)
            return
        }
        if (mVideoFos == null) {
            AKLogUtil.akLogD(TAG, "downloadPlaybackVideo mFos == null")
            val targetFile = File(tsPath)
            val parentFile = targetFile.parentFile
            if (parentFile?.exists() == false) {
                parentFile.mkdirs()
            }
            if (targetFile.exists()) {
                targetFile.delete()
            }
            // Append only when no file state was given
            mVideoFos = FileOutputStream(targetFile, fileStateValue == -1)
        }
        mVideoExecutor.execute {
            try {
                mVideoFos?.write(Base64.getDecoder().decode(fileData))
                if (fileStateValue == 0) {
                    performDownloadPlaybackVideoComplete(tsPath, saveFilePath, promise)
                } else {
                    promise.resolve(fileState)
                }
            } catch (e: Exception) {
                AKLogUtil.akLogE(TAG, "downloadPlaybackVideo :$e")
                try {
                    mVideoFos?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mVideoFos = null
                performDownloadPlaybackVideoError("downloadPlaybackVideo write file error", promise)
            }
        }

    }

    /**
     * Returns the channel state's numeric value to JS as a string through the callback.
     */
    @ReactMethod
    fun getChannelState(callBack: Callback){
        val state = AKP2pClient.channelState
        AKLogUtil.akLogD(TAG, "channel state:${state.value}")
        callBack.invoke(state.value.toString())
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * Reading the lazy executors here creates them if no download ever used them. The close tasks
     * queue behind chunk writes already submitted, and shutdown still runs those queued tasks
     * while refusing new ones.
     */
    override fun invalidate() {
        super.invalidate()
        AKP2pClient.unRegisterP2pDataChannelListener(this)
        mVideoExecutor.execute {
            runCatching { mVideoFos?.close() }
            mVideoFos = null
        }
        mVideoExecutor.shutdown()
        mImageExecutor.execute {
            runCatching { mImageFos?.close() }
            mImageFos = null
        }
        mImageExecutor.shutdown()
    }

    /**
     * Each non-null payload is base64-encoded and emitted as onKcpDataRes, with code 0 and the
     * iotId. Null data emits nothing, and isBinary is only logged.
     */
    override fun onDataReceived(iotId: String, data: ByteArray?, isBinary: Boolean) {
        AKLogUtil.akLogI(TAG, "iotId:$iotId ,onDataReceived:${data?.size?: "null" } isBinary=$isBinary")
        data?.let {
            val dataStr = Base64.getEncoder().encodeToString(data)
            val params = Arguments.createMap().apply {
                putInt("code", 0)
                putString("iotId", iotId)
                putString("data", dataStr)
            }
            sendEventToRN("onKcpDataRes", params)
        }
    }

    /**
     * Left empty, so buffered-amount changes are not passed to JS.
     */
    override fun onDataSentBufferedAmountChange(bufferedAmount: Long) {

    }

    /**
     * Forwards every channel state change as an actionListener event, with the state's numeric
     * value as code.
     */
    override fun onStateChange(state: AKP2pDataChannelState) {
        val params = Arguments.createMap().apply {
            putInt("code", state.value)
        }
        sendEventToRN("actionListener", params)
    }

    private fun sendEventToRN(eventName: String, message: Any) {
        // Logs only the length of the message's string form, not its content.
        AKLogUtil.akLogD(TAG, "sendEventToRN eventName $eventName message ${message.toString().length}")
        ReactNativeDataUtils.emit(reactApplicationContext, eventName, message)
    }

    /**
     * Packs msgData with the numeric command type through AKP2pHelper and sends it to the current
     * device. cmdType must be a numeric string. A null msgData, or no current iotId, means nothing
     * is sent and JS gets no feedback.
     */
    @ReactMethod
    private fun sendP2pData(cmdType: String, msgData: String?) {
        AKLogUtil.akLogI(TAG, "sendP2pData: $cmdType $msgData")
        if (msgData == null) {
            AKLogUtil.akLogW(TAG, "msgData is null, please check")
            return
        }
        val dataBytes = AKP2pHelper.generateP2pKcpData(msgData,cmdType.toInt())
        RnRuntimeManager.getInstance().getCurrentDeviceInfo()?.iotId?.let { iotId ->
            AKP2pClient.sendP2pData(iotId, dataBytes, true, "")
        }

    }
}
