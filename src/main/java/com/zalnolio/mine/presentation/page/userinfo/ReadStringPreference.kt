/*
 * Reads one string value from the app's DataStore preferences, suspending until the first snapshot
 * arrives.
 */
package com.zalnolio.mine.presentation.page.userinfo

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readStringPreference(key: String): String {
    val flowString: Flow<String> = AKDataStoreUtil.getDataStore(AKGlobalApp.context).data
        // A failed read falls back to empty preferences; other errors propagate.
        .catch { exception ->
            if (exception is IOException) {
                Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { pref ->
            pref[stringPreferencesKey(key)] ?: ""
        }
    // first() takes only the current snapshot and then cancels collection, so later changes are
    // not seen. After an IOException, that snapshot is the empty preferences.
    return flowString.first()
}
