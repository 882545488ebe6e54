/*
 * Adapts a stream of Preferences snapshots into a Double stream by forwarding, for each snapshot,
 * the value stored under key.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceCollector<T>(
  private val downstream: FlowCollector<Double>,
  private val key: String
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // A missing key emits 0.0.
    downstream.emit(value.get(doublePreferencesKey(key)) ?: 0.0)
  }
}
