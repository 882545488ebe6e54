/*
 * Reads one string preference once, from the app DataStore, by key name.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.emptyPreferences

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Preference<String> reader
 */
internal suspend fun readPreferenceString(name: String): String {
    // catch turns an upstream read error into empty preferences, and first() stops after one
    // value, so a failed read or a missing key returns "".
    return PreferenceStringFlow(
        AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
            .catch { emit(emptyPreferences()) }, name
    ).first()
}
