/*
 * Handles read failures: an IOException is logged and replaced by empty preferences, so readers
 * see the key as missing and use their fallback; any other error is rethrown.
 */
package com.zenmerel.rn

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal object ReadDebugFlagErrorHandler {
    suspend fun handle(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            Log.e("AKDataStoreUtil", "Error reading preferences.", cause)
            collector.emit(emptyPreferences())
            return
        }
        throw cause
    }
}
