package com.zalnolio.home.presentation.page.room

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Falls back to empty preferences when the data store cannot be read; rethrows anything else
internal suspend fun FlowCollector<Preferences>.emitOnReadError(e: Throwable) {
    // Only IOException is absorbed. Emitting empty preferences lets key lookups fall back to their
    // defaults instead of failing.
    when (e) {
        is IOException -> {
            Log.e("AKDataStoreUtil", "Error reading preferences.", e)
            emit(emptyPreferences())
        }
        else -> throw e
    }
}
