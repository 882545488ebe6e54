/*
 * Turns each preferences snapshot into the int stored under one key and forwards it to the wrapped
 * collector.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceCollector(
    private val collector: FlowCollector<Int>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key yields 0.
        collector.emit(value[PreferencesKeys.intKey(key)] ?: 0)
    }
}
