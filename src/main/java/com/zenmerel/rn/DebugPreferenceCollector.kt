/*
 * Reads each preferences snapshot through a typed key built from the key name, and passes on the
 * stored value, or the fallback when it is absent.
 */
package com.zenmerel.rn

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

internal class DebugPreferenceCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val fallback: Any?
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored flag is an Int; the key kind follows the value type
        val type: KClass<*> = Int::class
        // With type fixed to Int, this selects intPreferencesKey(key).
        val preferenceKey = when (type) {
            Int::class -> intPreferencesKey(key)
            Long::class -> longPreferencesKey(key)
            Boolean::class -> booleanPreferencesKey(key)
            Float::class -> floatPreferencesKey(key)
            Double::class -> doublePreferencesKey(key)
            String::class -> stringPreferencesKey(key)
            else -> stringPreferencesKey(key)
        }
        // Each snapshot produces exactly one emission; for example, read("rn_debug", -1) on a
        // store without that key emits -1.
        collector.emit(value[preferenceKey] ?: fallback)
    }
}
