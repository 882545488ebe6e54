/*
 * Video download task built on the base task's notify methods, whose execute passes outputFile
 * (taken from the item's outPath) to a helper that logs it and calls checkFileExist. A listener
 * object forwards start, percent, complete, exception and stop events to the task's own notifiers.
 * A main-thread Handler turns 15 seconds without progress after start into a timeout exception,
 * and the percent, complete, exception and stop events clear that pending message.
 */
package com.zenmerel.thing.cloud.storage.event.task

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.util.Log
import com.zenmerel.core.exception.AKException
import com.zenmerel.thing.cloud.storage.event.listener.IEventDownloadListener
import java.io.File
import eventinfo.EventItemInfo

/**
 * Desc:视频下载任务
 */
class AKVideoDownloadTask(
    downloadInfo: EventItemInfo,
    downloadListener: IEventDownloadListener?,
) : BaseDownloadTask(downloadInfo, downloadListener) {
    companion object {
        const val TAG = "IMIVideoDownloadTask"

        const val MSG_TIME_OUT = 1001
    }

    private val mHandler: Handler

    init {
        outputFile = downloadInfo.outPath

        // Returning false means the callback does not consume the message, so
        // Handler.handleMessage still runs after it; a timeout is reported with code -1.
        mHandler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == MSG_TIME_OUT) {
                notifyException(AKException(-1, "download timeout!"))
            }
            false
        }
    }

    private fun executeIMIDownloadCloudVideo(videoSessionInfo: Map<String, Any>, fileName: String?) {
        Log.d(TAG, "downloadToPath fileName" + fileName)


        checkFileExist()
    }

    private val mDownloadListener = object : IEventDownloadListener {
        override fun onPause(eventItemInfo: EventItemInfo?) {
            Log.d(TAG, "onPause.")
        }

        override fun onStart(eventItemInfo: EventItemInfo?) {
            Log.d(TAG, "download start.")
            notifyStart()
            // Arms the timeout, so if no percent, complete, exception or stop event removes it
            // within 15000 ms, the handler reports a timeout.
            mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, 15 * 1000L)
        }

        override fun onPercent(percent: Int, eventItemInfo: EventItemInfo?) {
            // The first progress update cancels the timeout, and nothing arms it again, so only
            // the gap before that first update is timed.
            mHandler.removeMessages(MSG_TIME_OUT)
            notifyPercent(percent)
        }

        override fun onComplete(eventItemInfo: EventItemInfo?, file: File?) {
            Log.d(TAG, "download onComplete file path: " + file?.absolutePath)
            mHandler.removeMessages(MSG_TIME_OUT)
            this@AKVideoDownloadTask.notifyComplete(file)
        }

        override fun onException(e: Exception?, eventItemInfo: EventItemInfo?) {
            mHandler.removeMessages(MSG_TIME_OUT)
            this@AKVideoDownloadTask.notifyException(e)
        }

        override fun onPrepare(eventItemInfo: EventItemInfo?) {
            Log.d(TAG, "onPrepare.")
        }

        override fun onStop(eventItemInfo: EventItemInfo?) {
            mHandler.removeMessages(MSG_TIME_OUT)
            // A stop from the underlying download is reported as an exception with code -1 rather
            // than through notifyStop.
            this@AKVideoDownloadTask.notifyException(AKException(-1, "download cancel."))
        }
    }

    override fun execute() {
        executeIMIDownloadCloudVideo(ArrayMap<String, Any>(), outputFile)
    }

    override fun pause() {
        TODO("Not yet implemented")
    }

    override fun stop() {
        // The stop flag is set before listeners are told about the stop.
        isStop.set(true)
        notifyStop()
    }


}
