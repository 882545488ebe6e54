/*
 * Reports the outcomes of starting and stopping a recording: successes carry a nullable path, and
 * failures carry an int error code such as the negative values in the companion.
 */
package com.zenmerel.media.player.listener

interface IRecordStatusListener {

    fun onStartSuccess(mPath: String?)

    fun onStartFailed(error: Int)

    fun onStopSuccess(mPath: String?)

    fun onStopFailed(error: Int)

    companion object {
        const val RECORD_STOP_FAILED_MERGE: Int = -1

        const val RECORD_STOP_FAILED_SHORT: Int = -2

        const val RECORD_START_FAILED: Int = -3

        const val RECORD_START_PERMISSIONS: Int = -4
    }
}
