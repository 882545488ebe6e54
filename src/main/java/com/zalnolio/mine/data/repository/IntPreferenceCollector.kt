/*
 * Forwards the int stored under key in each Preferences snapshot to the downstream Int collector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollector<T>(

  private val downstream: FlowCollector<Int>,

  private val key: String
) : FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences) {

    // A missing key emits 0, so an unset key looks the same as a stored zero.
    downstream.emit(value.get(PreferencesKeys.intKey(key)) ?: 0)
  }
}
