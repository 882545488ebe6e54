/*
 * Reads one Boolean preference a single time from the app DataStore, falling back to defaultValue.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readBooleanPreference(
    key: String,
    defaultValue: Any?
): Boolean {
    val dataStore = AKDataStoreUtil.getDataStore(AKGlobalApp.context)
    // catch replaces a read error with empty preferences, so the default applies. first reads only
    // the current snapshot. When the key is absent, defaultValue must be a Boolean or the cast
    // throws.
    return dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences -> preferences[booleanPreferencesKey(key)] ?: defaultValue }
        .first() as Boolean
}
