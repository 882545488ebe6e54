/*
 * Maps each preferences snapshot to the String stored under key, emitting an empty string when the
 * key is absent; Data7 collects through it.
 */
package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData72<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // A value that is not Preferences fails this cast with ClassCastException.
    collector.emit((value as Preferences).get(stringPreferencesKey(key)) ?: "")
  }
}
