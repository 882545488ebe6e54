/*
 * Catch handler for a Preferences flow: an IOException is logged and replaced by empty
 * Preferences, and any other error is rethrown.
 */
package com.zalnolio.home.presentation.page.home

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Preferences>.emitEmptyOnIOError(exception: Throwable) {
    if (exception is IOException) {
        Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
        emit(emptyPreferences()) // 发送一个空的 Preferences 对象
    } else {
        throw exception // 重新抛出非 IOException
    }
}
