/*
 * Initialises the AMPS ad SDK from the app's main process with a privacy config that blocks
 * reading the installed-app list. The public init checks the process and then calls initAd, which
 * builds the config and starts the SDK; the success or failure result is only logged.
 */
package com.zalnolio.smarthome.sdk

import android.app.Application
import com.zalnolio.base.utils.AppUtil
import com.zenmerel.log.AKLogUtil
import xyz.adscope.amps.AMPSSDK
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSPrivacyConfig
import xyz.adscope.amps.init.AMPSInitConfig
import xyz.adscope.amps.init.inter.IAMPSInitCallback

object ArgusAdSdk {
    private const val TAG = "ArgusAdSdk"

    private fun initAd(application: Application) {
        val mPrivacyConfig = object : AMPSPrivacyConfig() {
            // App-list access is always refused, while phone-state access keeps whatever the base
            // privacy config decides.
            override fun isCanUseAppList(): Boolean = false

            override fun isCanUsePhoneState(): Boolean = super.isCanUsePhoneState()
        }

        val initConfig: AMPSInitConfig = AMPSInitConfig.Builder()
            .setAppId("YOUR_AMPS_APP_ID")
            .setAppName("argus智慧生活")
            .openDebugLog(true)
            .setAMPSPrivacyConfig(mPrivacyConfig)
            .build()
        AMPSSDK.init(application, initConfig, object : IAMPSInitCallback {
            override fun failCallback(ampsError: AMPSError) {
                AKLogUtil.akLogE(TAG,  "initAMPSSDK failCallback ampsError : $ampsError")
            }

            override fun successCallback() {
                AKLogUtil.akLogW(TAG,  "initAMPSSDK successCallback")
            }
        })

    }

    fun init(application: Application) {
        // Any other process of the same app returns here, so the ad SDK is only set up in the main
        // process.
        if (!AppUtil.isMainProcess(application)) return
        AKLogUtil.akLogW(TAG,  "initAd")
        initAd(application)
    }
}
