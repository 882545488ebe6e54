/*
 * Exposes the Boolean stored under key as a cold flow, built on the upstream Preferences flow.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UpgradeRecordBooleanFlow12(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection builds a new UpgradeRecordBooleanCollector12, and the call stays
        // suspended until upstream finishes.
        upstream.collect(UpgradeRecordBooleanCollector12(collector, key))
    }
}
