/*
 * Turns each Preferences snapshot into the Boolean stored under one key, so a missing or false
 * entry both become false.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class BooleanKeyCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Casting happens on every emission, so a value that is not Preferences throws here.
        collector.emit((value as Preferences)[PreferencesKeys.booleanKey(key)] == true)
    }
}
