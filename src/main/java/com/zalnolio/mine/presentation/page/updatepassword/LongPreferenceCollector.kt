/*
 * Turns each preferences snapshot into the long stored under one key and forwards it to the
 * wrapped collector.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceCollector(
    private val collector: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key yields 0L.
        collector.emit(value[PreferencesKeys.longKey(key)] ?: 0L)
    }
}
