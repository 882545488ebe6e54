/*
 * Sets up the process at launch: onCreate starts the Koin container with the app, base and feature
 * modules, then sets up GlobalApp, which depends on Koin. It then calls initThirdPart, which reads
 * a stored privacy flag on an IO coroutine. Only when that flag is true does it switch to the main
 * thread to start the SDKs and config managers. The network config is deferred until the main
 * thread first goes idle.
 */
package com.zalnolio.smarthome.application

import android.app.Application
import android.os.Looper
import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.ArgusPreLoadManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.app.NetConfigManager
import com.zalnolio.account.featureCloudModules as featureAccountModules
import com.zalnolio.base.baseModule
import com.zalnolio.cloud.featureCloudModules
import com.zalnolio.device.featureDeviceModules
import com.zalnolio.home.featureHomeModules
import com.zalnolio.mine.featureMineModules
import com.zalnolio.share.featureShareModules
import com.zalnolio.smarthome.appModule
import com.zalnolio.smarthome.sdk.AliSdk
import com.zalnolio.smarthome.sdk.ArgusAdSdk
import com.zalnolio.smarthome.sdk.ArgusHomeSdk
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext

/**
 * Description:
 * 1.初始化koin注入库
 * 2.初始化第三方SDK
 *
 */
class ArgusApplication : Application() {

    companion object {
        const val TAG = "ArgusApplication"
    }

    private fun initKoin() {
        // startKoin may run only once per process; a second call throws. Calling it from
        // Application.onCreate satisfies this.
        GlobalContext.startKoin {
            androidLogger()
            androidContext(this@ArgusApplication)
            modules(appModule)

            //base module
            modules(baseModule)

            //feature modules
            modules(featureHomeModules)
            modules(featureCloudModules)
            modules(featureMineModules)
            modules(featureDeviceModules)
            modules(featureShareModules)
            modules(featureAccountModules)
        }
    }

    /**
     * Returns at once and does its work on an IO coroutine, so onCreate is not blocked by the
     * DataStore read.
     */
    fun initThirdPart() {
        AKGlobalCoroutine.runOnIO {
            // 是否显示过隐私协议政策提示
            val isShowAppPrivacy = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .map {
                    // A missing key reads as null, and null == true is false, so a fresh install
                    // skips every SDK init until the flag is stored as true.
                    it[booleanPreferencesKey("key_show_app_privacy")] == true
                }.first()
            AKLogUtil.akLogW(TAG, "initThirdPart: isShowAppPrivacy=$isShowAppPrivacy")
            // 同意隐私协议后才可以初始化SDK
            if (!isShowAppPrivacy) return@runOnIO

            // Looper.myQueue() needs the calling thread's looper, so the SDK setup and the idle
            // handler are attached on Main rather than on the IO worker.
            withContext(Dispatchers.Main) {
                AKLogUtil.akLogI(TAG, "initThirdPart start.")
                // 初始化Home SDK
                ArgusHomeSdk.init(this@ArgusApplication)
                // 初始化预加载
                ArgusPreLoadManager.init()
                // 初始化广告sdk
                ArgusAdSdk.init(this@ArgusApplication)
                // 初始化APP配置，完成后初始化AliSdk
                AppConfigManager.initConfig {
                    // Runs only in the completion callback, so AliSdk always starts after the app
                    // config has loaded.
                    AliSdk.init(this@ArgusApplication)
                }

                // 主线程空闲时执行一次
                Looper.myQueue().addIdleHandler {
                    // 初始化网络配置
                    NetConfigManager.initConfig()
                    // Returning false unregisters the idle handler, so NetConfigManager.initConfig
                    // runs only once.
                    false
                }
                AKLogUtil.akLogI(TAG, "initThirdPart end")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "ArgusApplication_onCreate")
        // 初始化koin
        initKoin()
        // 全局APP使用koin,需要在初始化koin后使用
        GlobalApp.init(this)
        // 初始化第三方库（异步初始化）
        initThirdPart()
    }
}
