package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    val upstream: Flow<Preferences>,
    private val itemKey: String
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            // A missing key emits 0, the same as a stored 0.
            collector.emit(it[intPreferencesKey(itemKey)] ?: 0)
        }
    }

}
