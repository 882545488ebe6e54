package com.zenmerel.ffmpeg.callback

import com.zenmerel.core.exception.AKException

/**
 * Progress and outcome of one FFmpeg command run by AKMediaCore.
 */
interface IFFmpegCallback {
    fun onStart()

    fun onProgress(progress: Int, pts: Long)

    fun onComplete()

    fun onCancel()

    fun onException(e: AKException)
}
