/*
 * Handles the reply to the device-token request that startActive sends. It extracts the "token"
 * field from the raw response. If the field is missing or empty, it reports a parse failure.
 * Otherwise it builds an ApActivator from the token, config and listener held in AKThingActivator,
 * then passes it the device info. The shared fields are read when the reply arrives, not when the
 * request was sent.
 */
package com.zenmerel.thing.activator

import app.activator.ap.ApActivator
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.callback.IAKRequestCallback
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.constant.AKThingActivatorErrorCode
import com.zenmerel.thing.activator.model.AKThingActivatorException

/**
 * 设备token回调
 */
class DeviceTokenCallback() : IAKRequestCallback {
    override fun onSuccess(deviceInfo: String?) {
        AKLogUtil.akLogI(
            AKThingActivator.LOG_TAG,
            "activatorAp deviceInfo:$deviceInfo"
        )
        // A null response or a missing field both end up in the empty-token branch below.
        val token = AKJsonUtils.parseResultString(deviceInfo, "token")
        if (token.isNullOrEmpty()) {
            AKThingActivator.listener?.onFailed(//配网失败
                AKThingActivatorException(
                    AKThingActivatorErrorCode.AP_ACTIVATOR_ERROR,
                    AKThingActivatorErrorCode.APSubCode.GET_TOKEN_PARSE_FAILED,//错误码
                    "activatorAp get token parse failed !"
                )
            )
            return
        }

        //启动真正的激活器
        AKThingActivator.activatorMode = ApActivator()
        (AKThingActivator.activatorMode as ApActivator).initialize(token, AKThingActivator.apConfig, AKThingActivator.listener)
        val deviceInfo = AKThingActivator.apConfig?.deviceInfo
        if (deviceInfo != null) {
            // This runs after initialize, on the same instance.
            AKThingActivator.activatorMode?.onDeviceInfo(deviceInfo)
        }
    }

    /**
     * Cloud failures are reported under CLOUD_GET_TOKEN and carry the server's errCode and
     * message. Both are null when error is null.
     */
    override fun onFailed(error: AKException?) {
        AKLogUtil.akLogE(AKThingActivator.LOG_TAG, "activatorAp error:$error")
        AKThingActivator.listener?.onFailed(//配网失败
            AKThingActivatorException(
                AKThingActivatorErrorCode.CLOUD_GET_TOKEN,
                error?.errCode,
                error?.message
            )
        )
    }
}
