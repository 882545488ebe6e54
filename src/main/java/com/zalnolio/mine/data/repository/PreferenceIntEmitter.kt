package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

// Emits the int stored under the key, or 0 when it is absent
class PreferenceIntEmitter<T>(private val collector: FlowCollector<T?>, private val key: String) :
    FlowCollector<Preferences> {

    /**
     * T is erased, so this cast never fails here; a T other than Int fails later, where the value
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        collector.emit((value[PreferencesKeys.intKey(key)] ?: 0) as T?)
    }
}
