/*
 * Records start timestamps in shared fields, then, when a later timestamp is passed in, reports
 * the difference as a duration event through EventTraceHelper.trace and logs it. Start fields
 * default to -1, so calling a calculate method before its start is set reports time + 1.
 * startP2pPreConnectTiming must run before calculateP2pPreConnectDuration so that the report pairs
 * the right iotId with its start.
 */
package com.zenmerel.p2p.helper

import android.util.ArrayMap
import com.zenmerel.log.AKLogUtil
import com.zenmerel.statistics.event.EventTraceHelper

/**
 * 各种耗时场景统计
 */
object AKTimeHelper {
    const val TAG = "AKTimeHelper"
    var startRNTime = -1L
    var startLiveTime = -1L
    var p2pPreConnectStartTime = -1L
    var isP2pPreConnect = true

    //预连接的iotId
    var preConnectIotId = ""


    @JvmStatic
    fun calculateEnterRnDuration(time: Long) {
        // Example: startRNTime 1000 and time 4500 report 3500, in whatever clock units the caller
        // used for both values.
        var enterRnDuration = time - startRNTime
        EventTraceHelper.trace(
            "AKRNLoadTimeTotal",
            enterRnDuration.toString()
        )
        AKLogUtil.akLogI(TAG, "enterRnDuration = $enterRnDuration")
    }

    /**
     * 计算直播页面开始计时到第一帧到耗时计时
     */
    fun calculateLiveFirstFrameDuration(time: Long, iotId: String) {
        val firstFrameDuration = time - startLiveTime
        val params = ArrayMap<String, String>()
        params["iotId"] = iotId
        EventTraceHelper.trace(
            "AKLiveTimeTotal",
            firstFrameDuration.toString(),
            extra = params
        )
        AKLogUtil.akLogI(
            TAG, "firstFrameDuration = $firstFrameDuration " + AKP2pConnectHelper.isP2pConnected(iotId)
        )
    }

    /**
     * P2P预连接耗时计算
     */
    fun calculateP2pPreConnectDuration(time: Long) {
        // Clears the flag before reporting, so callers reading isP2pPreConnect see this
        // pre-connect measurement as already taken.
        isP2pPreConnect = false
        val p2pPreConnectDuration = time - p2pPreConnectStartTime
        val params = ArrayMap<String, String>()
        params["iotId"] = preConnectIotId
        EventTraceHelper.trace(
            "AKPreConnectDuration",
            p2pPreConnectDuration.toString(),
            extra = params
        )
        AKLogUtil.akLogI(
            TAG,
            "p2pPreConnectDuration = $p2pPreConnectDuration #iotId:$preConnectIotId"
        )
    }

    /**
     * 在app发起预连接时调用此方法记录预连接的iotId和开始时间
     */
    fun startP2pPreConnectTiming(iotId: String, time: Long) {
        preConnectIotId = iotId
        p2pPreConnectStartTime = time
    }
}
