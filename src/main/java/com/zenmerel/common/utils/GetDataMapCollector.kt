/*
 * Turns each Preferences snapshot from the upstream flow into the value stored under name and
 * forwards it to the wrapped collector; GetDataMapFlow creates one of these per collection.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * 从 Preferences 中读取指定 key 的值并发送给下游，如果不存在则发送空字符串。
 *
 * @param name 要读取的 key。
 */
class GetDataMapCollector(private val collector: FlowCollector<Any?>, private val name: String) :
  FlowCollector<Preferences> {

  /**
   * Runs for every snapshot the upstream emits, so any change to the store produces a downstream
   * emission, even when this entry is unchanged.
   */
  override suspend fun emit(value: Preferences) {
    val key =
      when (Any::class) {
        Int::class -> PreferencesKeys.intKey(name)
        Long::class -> PreferencesKeys.longKey(name)
        Boolean::class -> PreferencesKeys.booleanKey(name)
        Float::class -> PreferencesKeys.floatKey(name)
        Double::class -> PreferencesKeys.doubleKey(name)
        String::class -> PreferencesKeys.stringKey(name)
        else -> PreferencesKeys.stringKey(name)
      }
    collector.emit(value[key] ?: "")
  }
}
