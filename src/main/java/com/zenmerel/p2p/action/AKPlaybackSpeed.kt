/*
 * Playback speed multipliers as plain integers; SPEED_1 is AKP2pVodAction's default.
 */
package com.zenmerel.p2p.action

/*
* 倍速回放
* */
object AKPlaybackSpeed {
    const val SPEED_1 = 1
    const val SPEED_4 = 4
    const val SPEED_8 = 8
    const val SPEED_16 = 16
}
