/*
 * Wraps a flow of preference snapshots as a Flow<Long> by collecting the upstream through a
 * DeviceAutoUpdateListAsyncCollector9 built from the downstream collector and the key name.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceAutoUpdateListAsyncFlow9(val flow: Flow<Preferences>, val key: String): Flow<Long>{

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(
            DeviceAutoUpdateListAsyncCollector9(
                collector,
                key,
            )
        )
    }

}
