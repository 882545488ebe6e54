/*
 * Passes the progress of a batch download to React Native as events. Each callback builds a new
 * map with a numeric status and the counts for that stage, then emits it through
 * ReactNativeDataUtils under the event name given at construction. The JS side reads the status to
 * tell batch start, item progress, item completion and batch end apart. Start, item completion and
 * batch completion are also logged.
 */
package com.zenmerel.rn

import com.zenmerel.log.AKLog
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.zenmerel.thing.cloud.storage.event.listener.IEventMultiDownloadListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import eventinfo.EventItemInfo

class RnMultiDownloadImpl(
    private val context: ReactContext,
    private val eventName: String
) : IEventMultiDownloadListener {
    companion object {
        const val TAG = "RnMultiDownloadImpl"
        const val KEY_STATUS = "status"
        const val KEY_PERCENT = "percent"
        const val KEY_DOWNLOAD_LIST = "downloadList"
        const val KEY_TOTAL_COUNT = "totalCount"
        const val KEY_ERROR_COUNT = "errorCount"
        const val KEY_COMPLETE_COUNT = "completeCount"
        /**
         * These are the values written under KEY_STATUS, so the JS listener must compare against
         * the same numbers: 0 start, 1 percent, 2 one item done, 3 batch done.
         */
        const val STATUS_START = 0
        const val STATUS_PERCENT = 1
        const val STATUS_COMPLETE = 2
        const val STATUS_ALL_COMPLETE = 3
    }

    override fun onStart(totalCount: Int) {
        AKLog.i(TAG, "onStart totalCount ：$totalCount")
        val param = Arguments.createMap()
        param.putInt(KEY_STATUS, STATUS_START)
        param.putInt(KEY_TOTAL_COUNT, totalCount)
        ReactNativeDataUtils.emit(context, eventName, param)
    }

    /**
     * Progress events are not logged. They send only the status and the percent, and eventItemInfo
     * is ignored, so JS cannot tell which item a percent belongs to.
     */
    override fun onPercent(percent: Int, eventItemInfo: EventItemInfo) {
        val param = Arguments.createMap()
        param.putInt(KEY_STATUS, STATUS_PERCENT)
        param.putInt(KEY_PERCENT, percent)
        ReactNativeDataUtils.emit(context, eventName, param)
    }

    override fun onComplete(eventItemInfo: EventItemInfo, completeCount: Int, totalCount: Int) {
        AKLog.i(TAG, "onComplete totalCount ：$totalCount, completeCount:$completeCount")
        val param = Arguments.createMap()
        param.putInt(KEY_STATUS, STATUS_COMPLETE)
        param.putInt(KEY_TOTAL_COUNT, totalCount)
        param.putInt(KEY_COMPLETE_COUNT, completeCount)
        ReactNativeDataUtils.emit(context, eventName, param)
    }

    /**
     * Only the error count is sent here, not the total or the completed count. JS must keep
     * totalCount from the start event if it needs it.
     */
    override fun onAllComplete(errCount: Int) {
        AKLog.i(TAG, "onAllComplete errCount ：$errCount")
        val param = Arguments.createMap()
        param.putInt(KEY_STATUS, STATUS_ALL_COMPLETE)
        param.putInt(KEY_ERROR_COUNT, errCount)
        ReactNativeDataUtils.emit(context, eventName, param)
    }
}
