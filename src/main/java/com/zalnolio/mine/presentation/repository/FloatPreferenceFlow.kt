/*
 * Exposes one Float preference as a Flow; collecting it collects the upstream Preferences flow and
 * maps every snapshot through FloatPreferenceCollector.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Preference Float类型Flow封装
 * */
class FloatPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // A fresh collector is created for each collect call, so every subscriber gets its own
        // mapping.
        upstream.collect(FloatPreferenceCollector(collector, key))
    }
}
