/*
 * Turns each Preferences snapshot into the String stored under one key, giving an empty string
 * when the key is absent.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class StringKeyCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Casting happens on every emission, so a value that is not Preferences throws here.
        collector.emit((value as Preferences)[PreferencesKeys.stringKey(key)] ?: "")
    }
}
