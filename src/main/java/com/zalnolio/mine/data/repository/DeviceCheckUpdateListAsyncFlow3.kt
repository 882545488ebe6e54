/*
 * Exposes a preference snapshot flow as a Flow<Double>. Each collect subscribes upstream with a
 * new DeviceCheckUpdateListAsyncCollector3, so every snapshot yields one Double, or 0.0 when
 * unset.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListAsyncFlow3(val flow: Flow<Preferences>, val key: String): Flow<Double>{

    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(
            DeviceCheckUpdateListAsyncCollector3(
                collector,
                key,
            )
        )
    }

}
