/*
 * Mutable pair of video bitrate and frame rate; both default to 0 when omitted.
 */
package com.zenmerel.media.model

data class AKAVInfo(
    var videoBitrateKbps: Long = 0,
    var videoFps: Long = 0
)
