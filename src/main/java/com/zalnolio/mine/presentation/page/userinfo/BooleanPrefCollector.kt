package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {

    // Emits the stored boolean, or false when the key is absent.
    override suspend fun emit(value: Preferences) {
        // The elvis branch runs only for an absent key, since emit returns Unit; stored false
        // looks identical.
        value[booleanPreferencesKey(key)]?.let { collector.emit(it) } ?: kotlin.run { collector.emit(false) }
    }
}
