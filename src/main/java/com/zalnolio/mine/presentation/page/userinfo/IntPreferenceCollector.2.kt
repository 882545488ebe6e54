package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Preferences)
        // An absent key emits 0, so a stored 0 and no value look the same.
        val num = value[PreferencesKeys.intKey(key)] ?: 0
        collector.emit(num)
    }
}
