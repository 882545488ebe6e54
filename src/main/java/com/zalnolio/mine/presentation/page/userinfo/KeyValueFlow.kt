/*
 * Wraps a preferences flow so that collectors receive only the string under name, one value per
 * upstream snapshot.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KeyValueFlow(
    private val flow: Flow<Preferences>,
    private val name: String,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(KeyValueCollector(collector, name))
    }
}
