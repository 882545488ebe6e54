package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class IntKeyCollector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits 0, so absent and stored zero look the same.
        val temp = value[PreferencesKeys.intKey(key)] ?: 0
        collector.emit(temp)
    }
}
