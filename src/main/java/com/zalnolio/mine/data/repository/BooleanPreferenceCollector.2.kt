package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceCollector<T>(

  private val downstream: FlowCollector<Boolean>,

  private val key: String
) : FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences) {

    // A missing key emits false, because comparing null with true yields false.
    downstream.emit(value.get(PreferencesKeys.booleanKey(key)) == true)
  }
}
