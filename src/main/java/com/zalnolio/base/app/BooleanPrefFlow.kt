/*
 * Exposes a preferences flow as a boolean flow: each collect subscribes upstream once through a
 * new BooleanPrefCollector, and every snapshot yields a value, whether this key changed or not.
 */
package com.zalnolio.base.app

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(private val upstream: Flow<Preferences>, private val key: String): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanPrefCollector(collector, key))
    }

}
