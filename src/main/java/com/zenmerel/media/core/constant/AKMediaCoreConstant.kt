/*
 * Fixed 640x360 video size, 30 fps frame rate and mono audio settings as compile-time constants.
 */
package com.zenmerel.media.core.constant

object AKMediaCoreConstant {
    const val V_WIDTH = 640
    const val V_HEIGHT = 360
    const val V_FPS = 30

    const val A_SAMPLE_RATE = 16000
    const val A_CHANNEL = 1
    const val A_BITRATE = 200000
}
