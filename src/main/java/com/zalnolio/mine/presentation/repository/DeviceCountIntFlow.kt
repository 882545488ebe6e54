/*
 * Presents a Preferences flow as a flow of the int stored under one key, with one emission per
 * upstream snapshot.
 */
package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCountIntFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DeviceCountIntMapper(collector, key))
    }
}
