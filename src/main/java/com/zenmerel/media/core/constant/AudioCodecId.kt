/*
 * Integer ids for audio codecs, numbered 10 to 13, so none overlaps the video codec ids 1 to 4.
 */
package com.zenmerel.media.core.constant

object AudioCodecId {
    const val AUDIO_CODEC_AAC = 10
    const val AUDIO_CODEC_G711A = 11
    const val AUDIO_CODEC_G711U = 12
    const val AUDIO_CODEC_OPUS = 13
}
