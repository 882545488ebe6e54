/*
 * Loads the app config, keeps its ad list on AppConfigManager, stores the whole config as JSON,
 * and calls onResult. It then saves whichever regex settings are non-empty and reloads the
 * regexes.
 */
package com.zalnolio.base.app

import com.zalnolio.base.bean.AppConfigModel
import com.zalnolio.base.bean.AppRegularConfigModel
import com.zenmerel.common.utils.AKDataStoreUtil
import com.google.gson.Gson

internal class InitConfigLambda(
    private val onResult: () -> Unit
) {
    suspend operator fun invoke() {
        val appConfigModel: AppConfigModel? = AppConfigManager.getAppConfigInfo()
        // A null config sets adConfigList to null instead of keeping the earlier list.
        AppConfigManager.adConfigList = appConfigModel?.adConfig
        appConfigModel?.apply {
            val json = Gson().toJson(this)
            AKDataStoreUtil.saveAsyncData("app_config_info", json)
        }
        // Runs before any regex value is saved, and runs even when no config came back.
        onResult.invoke()
        val regularConfigModel: AppRegularConfigModel? = appConfigModel?.regularConfig

        // Persist only the regex settings that are present and non-empty.
        regularConfigModel?.apply {
            // A null or empty value skips its save, so whatever was stored before stays under that
            // key.
            if (!phone86Regrex.isNullOrEmpty()) {
                AKDataStoreUtil.saveAsyncData("phone_regular", phone86Regrex)
            }
            if (!phone86RegrexErrMesg.isNullOrEmpty()) {
                AKDataStoreUtil.saveAsyncData(
                    "phone_regular_err_msg",
                    phone86RegrexErrMesg
                )
            }
            if (!passwordRegrex.isNullOrEmpty()) {
                AKDataStoreUtil.saveAsyncData(
                    "password_regular",
                    passwordRegrex
                )
            }

            if (!passwordRegrexErrMesg.isNullOrEmpty()) {
                AKDataStoreUtil.saveAsyncData(
                    "password_regular_err_msg",
                    passwordRegrexErrMesg
                )
            }
        }
        // Called even when the config or its regularConfig is null.
        AppConfigManager.initRegex()
    }
}
