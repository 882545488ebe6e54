/*
 * Image download task that reports its start through the base task's notifyStart and then keeps
 * the launched coroutine, on the Default dispatcher, in the inherited job.
 */
package com.zenmerel.thing.cloud.storage.event.task

import com.zenmerel.thing.cloud.storage.event.listener.IEventDownloadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eventinfo.EventItemInfo

/**
 * Desc:图片下载任务
 */
class AKImageDownloadTask(downloadInfo: EventItemInfo, downloadListener: IEventDownloadListener?) :
    BaseDownloadTask(downloadInfo, downloadListener) {
    companion object {
        const val TAG = "IMIImageDownloadTask"
    }

    /**
     * Holds its own reference to the same item that is also passed to the base constructor.
     */
    private var downloadInfo: EventItemInfo

    init {
        this.downloadInfo = downloadInfo
    }

    override fun execute() {
        notifyStart()

        // The launched coroutine does no work yet.
        job = CoroutineScope(Dispatchers.Default).launch {

        }
    }


}
