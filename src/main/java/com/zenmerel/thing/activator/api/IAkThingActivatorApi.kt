package com.zenmerel.thing.activator.api

import com.zenmerel.http.callback.IAKRequestCallback

/**
 * 设备配网API
 */
interface IAkThingActivatorApi {
    /**
     * 创建设备token
     */
    fun getDeviceToken(
        homeId: String?,
        bssid: String,
        expireSeconds: Int,
        callback: IAKRequestCallback
    )


    /**
     * 设备token查询
     */
    fun getDeviceInfoByToken(token: String, callback: IAKRequestCallback)


    /**
     * 设备激活
     */
    fun activateDevice(
        token: String,
        deviceId: String,
        pid: String,
        timestamp: Long,
        sign: String,
        callback: IAKRequestCallback
    )


}
