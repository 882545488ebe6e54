/*
 * Callbacks for a batch download: the batch size, each finished item with running counts, per-item
 * percentages and a final error count.
 */
package com.zenmerel.thing.cloud.storage.event.listener

import s3.EventItemInfo

interface IEventMultiDownloadListener {
    fun onStart(totalCount: Int)

    fun onComplete(
        eventItemInfo: EventItemInfo,
        completeCount: Int,
        totalCount: Int,
    )

    fun onPercent(
        percent: Int,
        eventItemInfo: EventItemInfo,
    )

    fun onAllComplete(errCount: Int)
}
