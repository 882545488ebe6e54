/*
 * Entry point of the media module: it exposes the HLS, live and on-demand player managers, and it
 * starts the P2P client once the SDK reports a login. preConnect makes sure ICE servers are known
 * before asking the connect helper to pre-connect a device. When the helper has none, it fetches
 * them first and caches them.
 */
package com.zenmerel.media

import android.content.Context
import com.zenmerel.common.helper.AKGlobalCoroutine.runOn
import com.zenmerel.common.utils.AKJsonUtils.safe2Json
import com.zenmerel.common.utils.AKDataStoreUtil.saveAsyncData
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKSdkConfig
import com.zenmerel.core.iot.sdk.IAKSdkInit
import com.zenmerel.log.AKLogUtil.akLogD
import com.zenmerel.log.AKLogUtil.akLogE
import com.zenmerel.log.AKLogUtil.akLogI
import com.zenmerel.media.player.manager.AKHlsPlayerManager
import com.zenmerel.media.player.manager.AKLivePlayerManager
import com.zenmerel.media.player.manager.AKVodPlayerManager
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.api.AKP2pApi
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKP2pHelper

object AKMedia : IAKSdkInit {
    const val TAG = "AKMedia"

    /**
     * 获取Hls直播相关实现类
     */
    val hlsPlayerManager get() = AKHlsPlayerManager

    /**
     * 获取实时视频相关实现类
     */
    val livePlayerManager get() = AKLivePlayerManager

    /**
     * 获取本地视频相关实现类
     */
    val vodPlayerManager get() = AKVodPlayerManager

    /**
     * 初始化
     * @param context Context
     */
    override fun onInit(context: Context, config: AKSdkConfig?) {
        // The config argument is ignored. Init only sets up ICE servers, and that step is skipped
        // when no user is logged in, so initIceServers has to be called again after login.
        initIceServers()
    }

    /**
     * 初始化ICE服务器设置
     * 如果用户未登录，则不执行任何操作
     * 记录初始化信息并初始化AKP2pClient
     */
    fun initIceServers() {
        if (!ArgusSdk.isLogin()) return
        akLogI(TAG, msg = "initIceServers")
        AKP2pClient.init()
    }

    /**
     * 预连接设备
     * @param iotId 用于标识设备的唯一ID，不能为空
     * @throws IllegalArgumentException 抛出异常如果iotId为空
     */
    fun preConnect(iotId: String?) {
        val iceServers = AKP2pHelper.mIceServers
        val devIceServers = AKP2pHelper.mDevIceServers
        akLogI(
            TAG,
            msg = "preConnect: $iotId, mIceServers: $iceServers mDevIceServers: $devIceServers",
        )
        // This check runs after the log line, so a null or empty id is still logged before the
        // IllegalArgumentException is thrown.
        require(!iotId.isNullOrEmpty()) {
            "iotId is null or empty!"
        }
        // When servers are already known, the device is pre-connected at once. Otherwise the
        // fetch, the JSON cache under argus_ice_server and the helper update all run inside runOn,
        // before the pre-connect.
        if (AKP2pHelper.mIceServers.isEmpty()) {
            runOn {
                try {
                    val apiResponse = AKP2pApi.getIceServers()
                    akLogD(TAG, msg = "preConnect getIceServers: $apiResponse")
                    val data = safe2Json(apiResponse)
                    saveAsyncData("argus_ice_server", data)
                    AKP2pHelper.setIceServers(apiResponse)
                    AKP2pConnectHelper.performPreConnect(iotId)
                } catch (e: Exception) {
                    akLogE(TAG, msg = "preConnect getIceServers: $e")
                    // A failed fetch does not stop the pre-connect; it goes ahead with whatever
                    // servers the helper holds.
                    AKP2pConnectHelper.performPreConnect(iotId)
                }
            }
        } else {
            AKP2pConnectHelper.performPreConnect(iotId)
        }
    }

}
