/*
 * Exposes the Long stored under key as a flow that re-reads upstream on every collection.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UpgradeRecordLongFlow2(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // UpgradeRecordLongCollector2 turns each snapshot into a Long, and this call stays
        // suspended while upstream runs.
        upstream.collect(UpgradeRecordLongCollector2(collector, key))
    }
}
