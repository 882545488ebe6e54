/*
 * Turns each preferences snapshot into the Boolean stored under one key and passes it downstream.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlBooleanPrefCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key reads as null, and null == true is false, so a missing entry emits false
        // instead of failing.
        collector.emit(value[PreferencesKeys.booleanKey(key)] == true)
    }
}
