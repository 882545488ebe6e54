/*
 * Contract for a download job its owner can start, stop or pause.
 */
package com.zenmerel.thing.cloud.storage.event.listener

interface IDownloadTask {
    fun execute()

    fun stop()

    fun pause()
}
