/*
 * Holds shared audio framing constants; no logic.
 */
package com.zenmerel.audio

object AudioConfig {
    const val ONE_FRAME_SAMPLE_TIME = 10;
    const val AAC_FRAME_SIZE = 1024 * 2
}
