/*
 * Handles read failures inside a catch on a Preferences flow: an IOException becomes one empty
 * emission, anything else is rethrown.
 */
package com.zalnolio.mine.presentation.page.userinfo

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 开发者选项 - Preference Boolean 读取异常处理
 */
suspend fun FlowCollector<Preferences>.handleReadError(e: Throwable) {
    if (e is IOException) {
        Log.e("AKDataStoreUtil", "Error reading preferences.", e)
        // Key lookups downstream then miss and fall back to their defaults.
        emit(emptyPreferences())
    } else {
        throw e
    }
}
