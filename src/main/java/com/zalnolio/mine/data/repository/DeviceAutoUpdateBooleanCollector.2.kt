package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateBooleanCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key maps to false, so an absent key and a stored false look the same
        // downstream.
        collector.emit(value[PreferencesKeys.booleanKey(key)] == true)
    }
}
