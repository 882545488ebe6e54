/*
 * Maps each preferences snapshot to the Int stored under key, emitting 0 when that key is absent.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListIntCollector<T>(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // A value that is not Preferences fails this cast with ClassCastException.
    collector.emit((value as Preferences).get(intPreferencesKey(key)) ?: 0)
  }
}
