/*
 * Handles errors raised while reading a preferences flow, so that an IO failure lets collection
 * carry on with empty preferences.
 */
package com.zenmerel.common.utils

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// On a read IOException emits empty preferences; any other error is rethrown.
class ReadErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        when (e) {
            is IOException -> {
                Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                // Downstream sees no keys at all, so every key lookup on this snapshot returns
                // null.
                collector.emit(emptyPreferences())
            }
            else -> throw e
        }
    }
}
