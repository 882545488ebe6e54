/*
 * Holds string keys for logging total connection time and player error codes, one key per playback
 * mode: live, HLS and on-demand.
 */
package com.zenmerel.media.constant

object LogConstants {
    //总连接时间
    const val Live_ConnectTotalTime = "Live_ConnectTotalTime"
    const val HLS_ConnectTotalTime = "Hls_ConnectTotalTime"
    const val Vod_ConnectTotalTime = "Vod_ConnectTotalTime"

    //错误码
    const val Live_PlayerErrorCode = "Live_PlayerErrorCode"
    const val HLS_PlayerErrorCode = "Hls_PlayerErrorCode"
    const val Vod_PlayerErrorCode = "Vod_PlayerErrorCode"
}
