/*
 * Maps each incoming value to the Long stored under key and emits 0 when that key is absent. Each
 * value must be a DataStore Preferences object, or the cast throws.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class InitRegexFlowCollector<T>(private val collector: FlowCollector<Long>, private val key: String) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences).get(longPreferencesKey(key)) ?: 0L)
    }
}
