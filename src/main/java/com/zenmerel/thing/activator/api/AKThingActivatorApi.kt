/*
 * Wraps the provisioning endpoints as POST requests sent through AKHttp. Each method fills a fresh
 * ArrayMap with its parameters, builds the request options with a relative path constant and hands
 * both to AKHttp.request. The caller's callback receives the raw response string, and parsing is
 * left to it, as DeviceTokenCallback does for the token.
 */
package com.zenmerel.thing.activator.api

import android.util.ArrayMap
import com.zenmerel.core.ArgusSdk
import com.zenmerel.http.AKHttp
import com.zenmerel.http.callback.IAKRequestCallback
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions

/**
 * 设备配网API
 */
object AKThingActivatorApi : IAkThingActivatorApi {

    const val CREATE_DEVICE_TOKEN_PATH = "/v1.0/vendor-01/deviceManage/createDeviceToken"
    const val DEVICE_INFO_BY_TOKEN_PATH = "/v1.0/vendor-01/deviceManage/deviceInfoByToken"
    const val BIND_STATUS_BY_TOKEN_PATH = "/v1.0/vendor-01/deviceManage/bindStatusByToken"
    const val DEVICE_ACTIVE_PATH = "/v1.0/vendor-01/deviceManage/deviceActive"

    override fun getDeviceToken(
        homeId: String?,
        bssid: String,
        expireSeconds: Int,
        callback: IAKRequestCallback
    ) {

        AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST)
                .setUrl(CREATE_DEVICE_TOKEN_PATH)
                .setParams(ArrayMap<String, Any>().apply {
                    // In local mode a fixed userId is added to the parameters.
                    if (ArgusSdk.isLocal())
                        this["userId"] = "0000000000"
                    // homeId is sent only when it is non-empty. Otherwise the key is left out
                    // entirely.
                    if (!homeId.isNullOrEmpty())
                        this["homeId"] = homeId
                    this["bssid"] = bssid
                    // Sent unchanged. AKThingActivator passes 130000 here.
                    this["expireSeconds"] = expireSeconds
                })
                .build(), callback
        )
    }

    /**
     * Sends only the token, posted to the bind-status path.
     */
    override fun getDeviceInfoByToken(token: String, callback: IAKRequestCallback) {

        AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST)
                .setUrl(BIND_STATUS_BY_TOKEN_PATH)
                .setParams(ArrayMap<String, Any>().apply {
                    this["token"] = token
                })
                .build(), callback
        )
    }

    /**
     * All five values are sent as given. The sign and timestamp must be prepared by the caller,
     * since no signing happens here.
     */
    override fun activateDevice(
        token: String,
        deviceId: String,
        pid: String,
        timestamp: Long,
        sign: String,
        callback: IAKRequestCallback
    ) {
        AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST)
                .setUrl(DEVICE_ACTIVE_PATH)
                .setParams(ArrayMap<String, Any>().apply {
                    this["token"] = token
                    this["deviceId"] = deviceId
                    this["pid"] = pid
                    this["timestamp"] = timestamp
                    this["sign"] = sign
                })
                .build(), callback
        )
    }

}
