/*
 * Exposes the string stored under key as a cold flow that re-reads upstream on every collection.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UpgradeRecordStringFlow14(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // UpgradeRecordStringCollector14 turns each snapshot into a string, so collectors receive
        // one value per snapshot.
        upstream.collect(UpgradeRecordStringCollector14(collector, key))
    }
}
