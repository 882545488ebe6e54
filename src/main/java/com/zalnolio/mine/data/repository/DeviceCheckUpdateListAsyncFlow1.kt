/*
 * Exposes a preference snapshot flow as a Flow<Int>. Each collect subscribes upstream with a new
 * DeviceCheckUpdateListAsyncCollector1, so every snapshot yields one Int, or 0 when unset.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListAsyncFlow1(val flow: Flow<Preferences>, val key: String): Flow<Int>{

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            DeviceCheckUpdateListAsyncCollector1<Preferences>(
                collector,
                key,
            )
        )
    }

}
