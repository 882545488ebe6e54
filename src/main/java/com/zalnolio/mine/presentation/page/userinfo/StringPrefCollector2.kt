package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector2(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<Preferences> {

    // Emits the stored string, or an empty string when the key is absent.
    override suspend fun emit(value: Preferences) {
        // The elvis branch runs only for an absent key, since emit returns Unit; stored "" looks
        // identical.
        value[stringPreferencesKey(key)]?.let { collector.emit(it) } ?: kotlin.run { collector.emit("") }
    }
}
