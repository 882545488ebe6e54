/*
 * Decides at startup whether to initialise the HA and SLS SDKs. A stored boolean flag is read once
 * from the preferences DataStore, and when it is true both calls are skipped and a warning is
 * logged instead. runBlocking blocks the calling thread until the first value arrives.
 */
package com.zalnolio.smarthome.sdk

import android.app.Application
import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

suspend fun aliSdkInit(application: Application) {
    // With the debug flag set, the SDKs are not initialised
    val sdkDebug: Boolean = runBlocking {
        AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
            .catch { e ->
                if (e !is IOException) throw e
                Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                // Only an IOException is swallowed here; emitting empty preferences makes the flag
                // default to false, so a failed read still initialises both SDKs.
                emit(emptyPreferences())
            }
            .map { it[booleanPreferencesKey("argus_sdk_debug")] ?: false }
            .first()
    }
    if (sdkDebug) {
        AKLogUtil.akLogW("AliSdk", "init: sdkDebug is true")
    } else {
        AliSdk.initHa(application)
        AliSdk.initSls(application, true)
    }
}
