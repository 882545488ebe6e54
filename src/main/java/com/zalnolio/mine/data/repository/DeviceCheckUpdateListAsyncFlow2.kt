/*
 * Exposes a preference snapshot flow as a Flow<Long>. Each collect subscribes upstream with a new
 * DeviceCheckUpdateListAsyncCollector2, so every snapshot yields one Long, or 0L when unset.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListAsyncFlow2(val flow: Flow<Preferences>, val key: String): Flow<Long>{

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(
            DeviceCheckUpdateListAsyncCollector2(
                collector,
                key,
            )
        )
    }

}
