/*
 * Holds the shared state of one AP activation run and starts it. Callers call init first to store
 * the config and listener and reset the encryption info, then startActive to check the config and
 * request a device token. DeviceTokenCallback reads apConfig and listener from this object when
 * the token arrives and stores the ApActivator it creates in activatorMode. setPinCode and
 * stopActive then act on that instance.
 */
package com.zenmerel.thing.activator

import android.content.Context
import android.text.TextUtils
import app.activator.ap.ActivatorMode
import app.activator.ap.ApActivator
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKSdkConfig
import com.zenmerel.core.iot.sdk.IAKThingActivator
import com.zenmerel.link.model.AKEnCryptInfo
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.api.AKThingActivatorApi
import com.zenmerel.thing.activator.constant.AKThingAPActivatorMode
import com.zenmerel.thing.activator.constant.AKThingActivatorErrorCode
import com.zenmerel.thing.activator.link.callback.AKThingActivatorListener
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import com.zenmerel.thing.activator.model.AKThingActivatorException
import com.zenmerel.thing.activator.model.AKThingActiveState

/**
 * 设备激活
 */
object AKThingActivator : IAKThingActivator {

    const val LOG_TAG = "AKThingAPActivator"


    /**
     * Set only by init. startActive reads it, and so does the token callback, which reads it
     * later.
     */
    internal var apConfig: AKApActivatorConfig? = null
    internal var listener: AKThingActivatorListener? = null
    internal var activatorMode: ActivatorMode? = null
    var mAesInfo: AKEnCryptInfo? = null

    /**
     * Call before startActive. Each call replaces mAesInfo, so any oob set earlier is dropped.
     */
    fun init(apActivatorInfo: AKApActivatorConfig?, listener: AKThingActivatorListener) {
        this.apConfig = apActivatorInfo
        this.listener = listener
        listener?.onActivatorState(AKThingActiveState.START)
        mAesInfo = AKEnCryptInfo(
            "AES_KEY_PLACEHOLDER",
            "AES_IV_PLACEHOLDER",
            "1234"
        )
    }

    /**
     * The MQTT client is set up and connected only when the SDK reports a logged-in user.
     * Otherwise nothing happens.
     */
    override fun onInit(context: Context, config: AKSdkConfig?) {
        if (ArgusSdk.isLogin())
            AKMqtt.apply {
                initMqttClient()
                handleConnectMqtt()
            }
    }

    /**
     * activatorMode is assigned only in DeviceTokenCallback.onSuccess, so this cast needs a
     * successful token request first.
     */
    override fun setPinCode(pinCode: String) {
        mAesInfo?.oob = pinCode
        (activatorMode as ApActivator).setOOB(pinCode)
    }

    override fun startActive() {
        AKLogUtil.akLogI(LOG_TAG, "activatorAp startActive apActivatorInfo:$apConfig")
        // Rejects a missing config, empty soft-AP prefix, SSID or password, or missing device info
        // or product id. A MAC address is required only in AUTO mode.
        if (apConfig == null || apConfig?.softApPrefix.isNullOrEmpty()
            || apConfig?.wifiInfo?.ssid.isNullOrEmpty()
            || apConfig?.wifiInfo?.password.isNullOrEmpty()
            || apConfig?.deviceInfo == null || TextUtils.isEmpty(apConfig?.deviceInfo?.productId)
            || (apConfig != null && apConfig?.mode == AKThingAPActivatorMode.AUTO && TextUtils.isEmpty(apConfig?.deviceInfo?.mac))
        ) {
            listener?.onFailed(
                AKThingActivatorException(
                    AKThingActivatorErrorCode.AP_ACTIVATOR_ERROR,
                    AKThingActivatorErrorCode.APSubCode.CONFIG_ERROR,
                    "activatorAp config error !"
                )
            )
            return
        }
        // A non-empty oob in the config overrides the one set by init. An empty one keeps it.
        if (!TextUtils.isEmpty(apConfig?.oob)) {
            mAesInfo?.oob = apConfig?.oob!!
        }
        listener?.onActivatorState(AKThingActiveState.GET_TOKEN)
        // The result arrives in DeviceTokenCallback. 130000 is passed as the expireSeconds
        // parameter.
        AKThingActivatorApi.getDeviceToken(
            ArgusSdk.getHomeId(),
            apConfig?.wifiInfo?.bssid!!,
            130000,
            DeviceTokenCallback()
        )
    }

    override fun stopActive() {
        activatorMode?.stop()
        // Clearing the listener makes later callbacks skip their reports, because they read it
        // through safe calls.
        listener = null
    }
}
