/*
 * Exposes one long preference from a preferences flow as a Flow<Long>, emitting one value per
 * upstream snapshot.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongPreferenceFlow(private val source: Flow<Preferences>, private val key: String) :
    Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        // Every collect call collects source anew, so each collector gets its own subscription.
        source.collect(LongPreferenceCollector(collector, key))
    }
}
