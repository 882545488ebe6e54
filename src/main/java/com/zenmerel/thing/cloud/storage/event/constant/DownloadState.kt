/*
 * Integer codes for a download's lifecycle, from idle through progress to completion, error or
 * deletion.
 */
package com.zenmerel.thing.cloud.storage.event.constant

internal object DownloadState {

    const val IDLE = 0
    const val PREPARE = 1
    const val START = 2
    const val PROGRESS = 3
    const val STOP = 4
    const val COMPLETE = 5
    const val ERROR = 6
    const val DELETE = 7
}
