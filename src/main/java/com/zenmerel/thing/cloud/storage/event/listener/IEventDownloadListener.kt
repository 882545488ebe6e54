/*
 * Callbacks that follow one event download through preparation, start, progress, pause, stop,
 * completion or failure. Every object argument is nullable, so implementations must handle a
 * missing item, file or exception.
 */
package com.zenmerel.thing.cloud.storage.event.listener

import java.io.File

import s3.EventItemInfo

interface IEventDownloadListener {
    fun onPrepare(eventItemInfo: EventItemInfo?)

    fun onStart(eventItemInfo: EventItemInfo?)

    fun onComplete(
        eventItemInfo: EventItemInfo?,
        file: File?,
    )

    fun onException(
        e: Exception?,
        eventItemInfo: EventItemInfo?,
    )

    fun onPercent(
        percent: Int,
        eventItemInfo: EventItemInfo?,
    )

    fun onPause(eventItemInfo: EventItemInfo?)

    fun onStop(eventItemInfo: EventItemInfo?)
}
