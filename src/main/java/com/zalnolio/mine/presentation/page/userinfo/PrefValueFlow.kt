/*
 * Exposes a Preferences flow as a flow of the single value stored under name, starting a new
 * collection of source through PrefValueCollector on each collect.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefValueFlow(
    private val source: Flow<Preferences>,
    private val name: String
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(PrefValueCollector(collector, name))
    }
}
