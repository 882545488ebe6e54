/*
 * A cold flow of strings: each collect re-collects source, passing every item through a
 * ServerUrlCollector built with the downstream collector and key.
 */
package com.zalnolio.mine.presentation.page.userinfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlFlow(
    private val source: Flow<Any?>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ServerUrlCollector(collector, key))
    }
}
