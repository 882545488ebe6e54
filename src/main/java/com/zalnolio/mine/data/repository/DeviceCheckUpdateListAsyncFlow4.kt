/*
 * Exposes a preference snapshot flow as a Flow<Float>. Each collect subscribes upstream with a new
 * DeviceCheckUpdateListAsyncCollector4, so every snapshot yields one Float, or 0.0f when unset.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceCheckUpdateListAsyncFlow4(val flow: Flow<Preferences>, val key: String): Flow<Float>{

    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(
            DeviceCheckUpdateListAsyncCollector4(
                collector,
                key,
            )
        )
    }

}
