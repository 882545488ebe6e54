package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class LongKeyCollector(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {

    /**
     * Runs once per snapshot, so changes to other keys repeat the same value.
     */
    override suspend fun emit(value: Preferences) {
        val temp = value[PreferencesKeys.longKey(key)] ?: 0L
        collector.emit(temp)
    }
}
