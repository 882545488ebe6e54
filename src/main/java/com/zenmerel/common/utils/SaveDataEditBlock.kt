/*
 * Writes value under key into MutablePreferences, choosing the typed preference key from the
 * value's runtime type. Any other value, null included, is stored as the string returned by
 * AKJsonUtils.safe2Json.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

class SaveDataEditBlock(private val value: Any?, private val key: String) :
  suspend (MutablePreferences) -> Unit {

  override suspend fun invoke(preferences: MutablePreferences) {
    // The type used here must match the one used when reading: saving the Int 5 writes
    // intKey(key), so a reader whose default is 0L looks up longKey(key) and gets its default.
    when {
      value is Int -> {
        preferences.set(PreferencesKeys.intKey(key), value)
      }

      value is Long -> {
        preferences.set(PreferencesKeys.longKey(key), value)
      }

      value is Double -> {
        preferences.set(PreferencesKeys.doubleKey(key), value)
      }

      value is Float -> {
        preferences.set(PreferencesKeys.floatKey(key), value)
      }

      value is Boolean -> {
        preferences.set(PreferencesKeys.booleanKey(key), value)
      }

      value is String -> {
        preferences.set(PreferencesKeys.stringKey(key), value)
      }

      else -> {
        // 其他类型序列化为 JSON 字符串保存
        preferences.set(PreferencesKeys.stringKey(key), AKJsonUtils.safe2Json(value))
      }
    }
  }
}
