package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the int stored under [key], or 0 when it is absent.
 */
class LoadHomeListFlowCollector<T>(private val collector: FlowCollector<Int>, private val key: String) : FlowCollector<Preferences> {

    /**
     * A missing key emits 0, so a stored 0 cannot be told apart from absent.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[intPreferencesKey(key)] ?: 0
        )
    }


}
