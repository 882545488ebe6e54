package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

class BooleanKeyCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key reads as false, so unset and explicitly false cannot be told apart.
        val temp = value[PreferencesKeys.booleanKey(key)] ?: false
        collector.emit(temp)
    }
}
