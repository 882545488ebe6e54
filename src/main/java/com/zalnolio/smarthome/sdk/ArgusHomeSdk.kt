/*
 * Sets up the Argus SDK only in the app's main process. It reads a debug flag synchronously from
 * the DataStore and passes it, with the package name, app key and version name, to ArgusSdk.init.
 * It then registers a token-refresh listener and installs the RN module router. When a token
 * refresh fails while a user is logged in, the listener shows a toast on the main thread and
 * broadcasts a local "logout" intent.
 */
package com.zalnolio.smarthome.sdk

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.getAppVersionName
import com.zalnolio.base.utils.AppUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.smarthome.presentation.IRnModuleRouterImpl
import com.zalnolio.str.R
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKSdkConfig
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.AKRn
import keys.AppKeys
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object ArgusHomeSdk {
    private const val TAG = "ArgusHomeSdk"

    fun init(application: Application) {

        // Other processes return here, so they get no SDK setup, no listener and no router.
        if (!AppUtil.isMainProcess(application)) return

        //读取是否debug，runBlocking 会阻塞调用线程
        val isSdkDebug = runBlocking {
            // Only the first emitted Preferences is used, and a missing key yields false, so a
            // store without the flag starts with debug off.
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch {
                    if (it is IOException) {
                        // 捕获IO异常，并发射空的Preferences
                        Log.e("AKDataStoreUtil", "Error reading preferences.", it)
                        // An IO failure becomes empty preferences, so the flag falls back to false
                        // instead of failing init; any other error is rethrown out of init.
                        emit(emptyPreferences())
                    } else {
                        throw it
                    }
                }.map { preferences ->
                    preferences[booleanPreferencesKey("argus_sdk_debug")] ?: false
                }.first()
        }

        AKLogUtil.akLogI(TAG, "init isSdkDebug: $isSdkDebug")

        // This call comes after the blocking read because the config carries the debug flag.
        ArgusSdk.init(application, AKSdkConfig(application.packageName, AppKeys.appKey(), application.getAppVersionName(), isSdkDebug))
        //监听token过期的操作
        AKAuth.registerTokenRefreshListener(object : IAKCallback<AKUserInfo> {
            override fun onSuccess(result: AKUserInfo?) {
                AKLogUtil.akLogI(TAG, "onSuccess: $result")
            }

            override fun onFailed(e: AKException?) {
                AKLogUtil.akLogE(TAG, "onFailed: $e")
                // When the user is not logged in, the failure is only logged.
                if (AKAuth.isLogin()) {
                    //已登录才弹
                    AKGlobalCoroutine.runOn(block = {
                        withContext(Dispatchers.Main) {
                            // When a sub code is present, the toast shows the expired-token text
                            // followed by that code in parentheses.
                            if(e?.subCode != null) {
                                ToastUtil.longToast("${GlobalApp.getString(R.string.imi_token_expired)}(${e?.subCode})")
                            }else{
                                ToastUtil.longToast(GlobalApp.getString(R.string.imi_token_expired))
                            }
                            // LocalBroadcastManager delivers this only to receivers registered for
                            // the "logout" action inside this app.
                            val intent = Intent("logout")
                            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
                        }
                    })
                }
            }
        })
        AKRn.rnModuleRouter = IRnModuleRouterImpl.instance
    }
}
