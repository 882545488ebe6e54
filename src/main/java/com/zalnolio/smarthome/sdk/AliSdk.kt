package com.zalnolio.smarthome.sdk

import android.app.Application
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zalnolio.base.bean.AppConfigModel
import com.zalnolio.smarthome.presentation.SLSStatisticsReportImpl
import com.zalnolio.smarthome.push.ALPushManager
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.log.AKLogUtil

/**
 * Alibaba SDKs started after the app config is loaded (ArgusApplication.initThirdPart):
 * push, HA and the SLS log service. The decision which to start is in aliSdkInit (AliSdkInit.kt),
 * the SLS start in SlsInitTask (SlsInitTask.kt).
 */
object AliSdk {
    private const val TAG = "AliSdk"

    fun init(application: Application) {
        // Push is registered in every build; HA and SLS are left out in SDK debug mode.
        ALPushManager.register(application)
        AKGlobalCoroutine.runOnIO {
            aliSdkInit(application)
        }
    }

    /**
     * HA (crash and performance analysis) is not part of this build: only logged.
     */
    fun initHa(application: Application) {
        AKLogUtil.akLogI(TAG, "initHa: ${application.packageName}")
    }

    /**
     * Starts SLS with the slsLogConfig that AppConfigManager stored with the app config. Without a
     * stored config SLS stays off.
     */
    suspend fun initSls(application: Application, isDebuggable: Boolean) {
        val json: String = AKDataStoreUtil.getAsyncData<String>("app_config_info")
        if (TextUtils.isEmpty(json)) {
            AKLogUtil.akLogW(TAG, "initSls: no app config")
            return
        }
        val slsConfig = try {
            Gson().fromJson(json, AppConfigModel::class.java)?.slsLogConfig
        } catch (e: JsonSyntaxException) {
            null
        }
        if (slsConfig == null) {
            AKLogUtil.akLogW(TAG, "initSls: no slsLogConfig")
            return
        }
        SlsInitTask(slsConfig, application, isDebuggable, SLSStatisticsReportImpl.ServerRegion.CN_SERVER).run()
    }
}
