/*
 * Maps each preferences snapshot to the string stored under one key, emitting an empty string when
 * the key is unset; StringPrefFlow feeds it.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector(private val collector: FlowCollector<String>, private val key: String): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey(key)] ?: "")
    }

}
