/*
 * Logout cleanup that resets state shared by two base managers.
 */
package com.zalnolio.independent.helper

import com.zalnolio.base.app.AkMqttSubscriberManager
import com.zalnolio.base.app.ArgusPreLoadManager

object LoginIndependentHelper {
    /**
     * No step is guarded, so an exception skips the later resets.
     */
    fun performLogout() {
        // 用户登出, 清理设备mqtt消息订阅缓存
        AkMqttSubscriberManager.clearCacheSubscribeIotIds()
        // 断开p2p预连接
        ArgusPreLoadManager.stopP2pPreConnect()
        // 重置首次连接标记
        ArgusPreLoadManager.isFirstConnect.set(true)
    }
}
