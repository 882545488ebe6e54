/*
 * Reads the entry called name from each Preferences snapshot and forwards it, or defaultValue when
 * absent; the preference key type is taken from the default's runtime class.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class GetDataWithDefaultMapCollector(private val collector: FlowCollector<Any?>,
  private val name: String, private val defaultValue: Any?) : FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences) {
    // A default of 5 reads intKey(name) and 5L reads longKey(name); a null default, or one of
    // another class such as a List, falls to else and reads a string key.
    val key = when (defaultValue?.let { it::class }) {
      Int::class -> {
        PreferencesKeys.intKey(name)
      }

      Long::class -> {
        PreferencesKeys.longKey(name)
      }

      Boolean::class -> {
        PreferencesKeys.booleanKey(name)
      }

      Float::class -> {
        PreferencesKeys.floatKey(name)
      }

      Double::class -> {
        PreferencesKeys.doubleKey(name)
      }

      String::class -> {
        PreferencesKeys.stringKey(name)
      }

      else -> {
        PreferencesKeys.stringKey(name)
      }
    }

    // The downstream value can be null only when the entry is absent and defaultValue is itself
    // null.
    collector.emit(value[key] ?: defaultValue)
  }
}
