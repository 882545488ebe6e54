/*
 * Defines the string keys for the video and audio parameter entries.
 */
package com.zenmerel.media.utils

interface FormatOption {
    companion object {
        const val VIDEO_PARAMS = "video_params"
        const val AUDIO_PARAMS = "audio_params"
    }
}
