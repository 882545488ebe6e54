/*
 * Maps a flow of Preferences items to the string stored under key, one emission per source item,
 * by collecting source through ServerUrlPrefCollector.
 */
package com.zalnolio.mine.presentation.page.userinfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlPrefFlow(
    private val source: Flow<Any?>,
    private val key: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ServerUrlPrefCollector(collector, key))
    }
}
