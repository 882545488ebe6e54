package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector(
    private val collector: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Preferences> {

    /**
     * Runs once per upstream snapshot and emits even when only other keys changed, since repeats
     * are not filtered here.
     */
    override suspend fun emit(value: Preferences) {
        // A missing key yields 0f, so an absent entry cannot be told apart from a stored 0f.
        collector.emit(value[PreferencesKeys.floatKey(key)] ?: 0f)
    }
}
