/*
 * Exposes one int preference from a preferences flow as a Flow<Int>, emitting one value per
 * upstream snapshot.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceFlow(private val source: Flow<Preferences>, private val key: String) :
    Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Snapshots that change only other keys still emit, so equal values can repeat.
        source.collect(IntPreferenceCollector(collector, key))
    }
}
