/*
 * Turns each Preferences item from a source flow into the value stored under name and passes it to
 * the wrapped collector, with "" emitted when nothing is stored.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class PrefValueCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val name: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a source item that is not Preferences fails here with
        // ClassCastException.
        val preferences = value as Preferences
        val type: KClass<*> = String::class
        // The key kind follows type, so with type set to String::class the string key for name is
        // read.
        val value = when (type) {
            Int::class -> preferences[PreferencesKeys.intKey(name)]
            Long::class -> preferences[PreferencesKeys.longKey(name)]
            Boolean::class -> preferences[PreferencesKeys.booleanKey(name)]
            Float::class -> preferences[PreferencesKeys.floatKey(name)]
            Double::class -> preferences[PreferencesKeys.doubleKey(name)]
            String::class -> preferences[PreferencesKeys.stringKey(name)]
            else -> preferences[PreferencesKeys.stringKey(name)]
        } ?: ""
        // Because of the elvis above, an absent key reaches the collector as "" and never as null.
        collector.emit(value)
    }
}
