package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms the upstream [Flow] through a collector that reads the value stored under [key].
 */
class DeviceUpdateRepositoryImplGetUpgradeRecordInlined8(
    private val flow: Flow<Any?>,
    private val key: String
) : Flow<Int> {
    /**
     * Each call to collect starts a new upstream collection, wrapping this downstream collector
     * together with key.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            DeviceUpdateRepositoryImplGetUpgradeRecordInlined8Collector(
                collector,
                key
            )
        )
    }
}
