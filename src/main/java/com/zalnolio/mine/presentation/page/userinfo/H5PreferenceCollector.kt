/*
 * Pulls one named value out of each Preferences snapshot and re-emits it to a downstream collector
 * of Any; H5PreferenceFlow wraps every upstream collection in a new instance.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class H5PreferenceCollector<T>(
	private val collector: FlowCollector<Any>,
	private val name: String,
) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		val preferences = value as Preferences
		// The key type follows the requested value type, which is String here
		@Suppress("UNCHECKED_CAST")
		val key = when (String::class) {
			Int::class -> intPreferencesKey(name)
			Long::class -> longPreferencesKey(name)
			Boolean::class -> booleanPreferencesKey(name)
			Float::class -> floatPreferencesKey(name)
			Double::class -> doublePreferencesKey(name)
			String::class -> stringPreferencesKey(name)
			else -> stringPreferencesKey(name)
		}
		// The cast lets the typed key index the snapshot; a missing entry emits "" instead of
		// null, so downstream always gets a non-null value.
		collector.emit(preferences[key as Preferences.Key<Any>] ?: "")
	}
}
