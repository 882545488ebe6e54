/*
 * Exposes one Double preference as a Flow; collecting it collects the upstream Preferences flow
 * and maps every snapshot through DoublePreferenceCollector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preference Double类型Flow封装
 * */
class DoublePreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // A fresh collector is created for each collect call, so every subscriber gets its own
        // mapping.
        upstream.collect(DoublePreferenceCollector(collector, key))
    }
}
