/*
 * Exposes a Preferences flow as a flow of the double stored under one key, emitting one value per
 * upstream snapshot.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCountDoubleFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(DeviceCountDoubleMapper(collector, key))
    }
}
