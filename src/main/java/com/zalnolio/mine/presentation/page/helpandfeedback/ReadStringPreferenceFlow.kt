/*
 * Wraps an upstream preferences flow so that collectors receive strings looked up by key instead
 * of snapshots.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadStringPreferenceFlow(
    private val upstream: Flow<Any?>,
    private val name: String,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call starts a fresh upstream collection.
        upstream.collect(ReadStringPreferenceCollector(collector, name))

    }
}
