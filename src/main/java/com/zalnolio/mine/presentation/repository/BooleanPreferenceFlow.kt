/*
 * Exposes one Boolean preference as a Flow; collecting it collects the upstream Preferences flow
 * and maps every snapshot through BooleanPreferenceCollector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preference Boolean类型Flow封装
 * */
class BooleanPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A fresh collector is created for each collect call, so every subscriber gets its own
        // mapping.
        upstream.collect(BooleanPreferenceCollector(collector, key))
    }
}
