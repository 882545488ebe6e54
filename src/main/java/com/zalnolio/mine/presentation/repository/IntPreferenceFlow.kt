/*
 * Exposes one Int preference as a Flow; collecting it collects the upstream Preferences flow and
 * maps every snapshot through IntPreferenceCollector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preference Int类型Flow封装
 * */
class IntPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // A fresh collector is created for each collect call, so every subscriber gets its own
        // mapping.
        upstream.collect(IntPreferenceCollector(collector, key))
    }
}
