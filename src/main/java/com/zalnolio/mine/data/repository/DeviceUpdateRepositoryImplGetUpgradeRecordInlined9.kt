package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms the upstream [Flow] of preferences into the long value stored under [key].
 */
class DeviceUpdateRepositoryImplGetUpgradeRecordInlined9(
    private val flow: Flow<Any?>,
    private val key: String
) : Flow<Long> {
    /**
     * Each call to collect starts a new upstream collection; every upstream value becomes exactly
     * one Long emission.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(
            DeviceUpdateRepositoryImplGetUpgradeRecordInlined9Collector(
                collector,
                key
            )
        )
    }
}
