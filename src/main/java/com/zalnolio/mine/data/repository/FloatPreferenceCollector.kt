package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector<T>(

  private val downstream: FlowCollector<Float>,

  private val key: String
) : FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences) {

    // A missing key emits 0f, so absence and a stored zero look the same.
    downstream.emit(value.get(PreferencesKeys.floatKey(key)) ?: 0f)
  }
}
