/*
 * Schedules one more P2P connection attempt for a device on AKP2pClient.timeoutHandler, or gives
 * up once its stored retry count reaches 3. The count is read from AKP2pConnectHelper now, but the
 * increased value is written back only when the delayed runnable runs, just before setConnecting
 * starts the next attempt. On API 28 and above the runnable is posted with iotId as its token, so
 * pending retries for one device can be dropped without touching those of other devices.
 */
package com.zenmerel.p2p

import android.os.Build
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.model.AKP2pState

/**
 * P2P 重试连接
 *
 * 按间隔 [delay] 重试，重试次数 [AKP2pConnectHelper.getRetryCount]，达到上限（3 次）则通知错误并清理。
 *
 * @param iotId 设备 iotId
 * @param isPreConnect 是否为预连接
 * @param delay 重试间隔毫秒
 * @param errMsg 错误信息
 * @param code 错误码
 * @param subCode 子错误码
 */
fun p2pReconnect(iotId: String, isPreConnect: Boolean, delay: Long, errMsg: String, code: Int, subCode: Int?) {
    var p2pRetryCount = AKP2pConnectHelper.getRetryCount(iotId)
    val mP2pStreamedList = AKP2pConnectHelper.mP2pStreamedList
    AKLogUtil.akLogI("AKP2pClient", "p2p reconnect retry#iotId:$iotId, count:$p2pRetryCount, isPreConnect:$isPreConnect, delay:$delay p2pStreamed list:$mP2pStreamedList errMsg:$errMsg}")

    // Counts 0, 1 and 2 schedule a retry. At 3 or more the device is failed and the error is
    // reported, with no new attempt.
    if (p2pRetryCount >= 3) {
        AKP2pConnectHelper.performError(iotId)
        AKP2pClient.notifyP2pError(code, errMsg, subCode, iotId)
        return
    }
    AKP2pClient.notifyP2pState(iotId, AKP2pState.CONNECTING)
    AKP2pClient.cancelConnect(iotId)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Drops any retry already pending for this device, so only the one posted below stays
        // queued.
        AKP2pClient.timeoutHandler.removeCallbacksAndMessages(iotId)
    }
    // Also takes the device off the reconnect list, which the runnable below adds it back to when
    // it fires.
    if (AKP2pConnectHelper.isP2pReconnected(iotId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        AKLogUtil.akLogD("AKP2pClient", "p2p reconnect remove msg ${AKP2pConnectHelper.mP2pReconnectList}")
        AKP2pClient.timeoutHandler.removeCallbacksAndMessages(iotId)
        AKP2pConnectHelper.removeP2pReconnectList(iotId)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // 以 iotId 作为 token，便于之后按设备移除
        AKP2pClient.timeoutHandler.postDelayed(Runnable {
            AKLogUtil.akLogD("AKP2pClient", "p2p reconnect postDelay p2pRetryCount $p2pRetryCount")
            AKP2pConnectHelper.addP2pReconnectList(iotId)
            // The captured local is increased here: a count of 1 read at call time is stored as 2.
            p2pRetryCount++
            AKP2pConnectHelper.setRetryCount(iotId, p2pRetryCount)
            AKP2pClient.setConnecting(iotId, isPreConnect)
        }, iotId, delay)
    } else {
        // Posted without a token, so removing messages by iotId does not cancel this retry.
        AKP2pClient.timeoutHandler.postDelayed(Runnable {
            p2pRetryCount++
            AKP2pConnectHelper.setRetryCount(iotId, p2pRetryCount)
            AKP2pClient.setConnecting(iotId, isPreConnect)
        }, delay)
    }
}
