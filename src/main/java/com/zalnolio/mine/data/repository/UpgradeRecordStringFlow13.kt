/*
 * Exposes the string stored under key as a cold flow, built on the upstream Preferences flow.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UpgradeRecordStringFlow13(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collection builds its own UpgradeRecordStringCollector13, and the call stays
        // suspended until upstream finishes.
        upstream.collect(UpgradeRecordStringCollector13(collector, key))
    }
}
