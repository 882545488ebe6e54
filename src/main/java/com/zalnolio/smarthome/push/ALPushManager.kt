/*
 * Sets up the cloud push service at app start and keeps the bound push account in line with the
 * login state. register first initializes the SDK, then registers the device, logging the device
 * id on success. It then creates the "ArgusPush" notification channel, registers the vendor
 * auxiliary channels, and subscribes to AKAuth. After that, each login binds the user's identityId
 * as the push account and each logout unbinds it. None of the SDK calls here return a result to
 * the caller; each outcome reaches only a CommonCallback that writes a log line.
 */
package com.zalnolio.smarthome.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.HonorRegister
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister
import com.zenmerel.auth.AKAuth
import com.zenmerel.core.ArgusSdk
import com.zenmerel.log.AKLogUtil

object ALPushManager {
    const val TAG = "ALPushManager"

    /**
     * Call this with the Application. The other public methods fetch the service from
     * PushServiceFactory and rely on the init call below having run first.
     */
    fun register(application: Application) {
        val initConfig = PushInitConfig.Builder()
            .application(application)
            .appKey("YOUR_APP_KEY")
            .appSecret("YOUR_APP_SECRET")
            .build()
        PushServiceFactory.init(initConfig)
        // The same service instance is read again inside the success callback to log its deviceId.
        val pushService = PushServiceFactory.getCloudPushService()

        // Changes the SDK log level only when ArgusSdk reports a debug build.
        if (ArgusSdk.isDebug()) {
            pushService.setLogLevel(-1)
        }
        // The outcome arrives only through the callback and is only logged. A failure here does
        // not stop the channel, vendor and listener setup that follows.
        pushService.register(application, object : CommonCallback {
            override fun onSuccess(response: String) {
                AKLogUtil.akLogI(TAG, "pushService register success：${pushService.deviceId}")
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                AKLogUtil.akLogE(TAG, "pushService register failed:$errorCode, $errorMessage")
            }
        })

        initChannel(application)
        initListener()
    }

    // 创建ArgusPush通知渠道
    private fun initChannel(application: Application) {
        val notificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Android keys channels by id, so running this again with "ArgusPush" does not add a
        // second channel.
        val notificationChannel = NotificationChannel("ArgusPush", "ArgusPush channel", importance)
        notificationChannel.description = "ArgusPush"
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        // Android reads this array as alternating wait and vibrate durations in milliseconds,
        // starting with a wait.
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        
        // 创建通知渠道
        notificationManager.createNotificationChannel(notificationChannel)
        // Vendor registration runs as the last step of channel setup, so it happens only after the
        // channel has been created.
        initAuxiliaryChannel(application)
    }

    /**
     * 初始化辅助通道
     */
    private fun initAuxiliaryChannel(application: Application) {
        // Each vendor channel is registered in turn with the same Application. Two of them also
        // take their own app id or key pair.
        MiPushRegister.register(application, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
        HuaWeiRegister.register(application)
        VivoRegister.register(application)
        OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
        HonorRegister.register(application)
    }

    private fun initListener() {
        // The listener is added on every call to register, and from then on it reacts to each
        // login and logout reported by AKAuth.
        AKAuth.registerListener(object : AKAuth.AKAuthListener {
            override fun didLogin() {
                AKLogUtil.akLogI(TAG, "didLogin   userinfo====${AKAuth.userInfo}----identityId=${AKAuth.userInfo?.identityId}")
                // If userInfo or identityId is null at login, no account is bound.
                AKAuth.userInfo?.identityId?.let {
                    bindAccount(it)
                }
            }

            override fun didLogout() {
                // Unbinds on every logout, whether or not an earlier bind succeeded.
                unbindAccount()
            }

        })
    }

    /**
     * Binds the given account string to this device's push registration. Success and failure are
     * only logged, so callers never learn the outcome.
     */
    fun bindAccount(account: String) {
        PushServiceFactory.getCloudPushService().bindAccount(account, object : CommonCallback {

            override fun onSuccess(response: String?) {
                AKLogUtil.akLogI(TAG, "pushService bindAccount success：$account")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                AKLogUtil.akLogE(TAG, "pushService bindAccount failed：${account}, $errorCode, $errorMsg")
            }
        })

    }

    /**
     * Takes no account argument and removes whichever binding the push service holds for this
     * device.
     */
    fun unbindAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
            override fun onSuccess(response: String?) {
                AKLogUtil.akLogI(TAG, "pushService unbindAccount success")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                AKLogUtil.akLogE(TAG, "pushService unbindAccount failed：${errorCode}, $errorMsg")
            }
        })
    }

    /**
     * Turns push delivery back on for this device. The result is only logged.
     */
    fun turnOnPushChannel() {
        PushServiceFactory.getCloudPushService().turnOnPushChannel(object : CommonCallback {
            override fun onSuccess(response: String?) {
                AKLogUtil.akLogI(TAG, "pushService turnOnPushChannel success")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                AKLogUtil.akLogE(TAG, "pushService turnOnPushChannel failed:${errorCode}, $errorMsg")
            }

        })
    }

    /**
     * Turns push delivery off for this device. The result is only logged.
     */
    fun turnOffPushChannel() {
        PushServiceFactory.getCloudPushService().turnOffPushChannel(object : CommonCallback {
            override fun onSuccess(response: String?) {
                AKLogUtil.akLogI(TAG, "pushService turnOffPushChannel success")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                AKLogUtil.akLogE(TAG, "pushService turnOffPushChannel failed:${errorCode}, $errorMsg")
            }

        })
    }
}
