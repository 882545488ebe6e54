package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CacheAllDeviceListIntFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Int> {
  /**
   * Each preferences snapshot yields one Int for key, or 0 when the key is absent.
   */
  override suspend fun collect(collector: FlowCollector<Int>) {
    source.collect(CacheAllDeviceListIntCollector(collector, key))
  }
}
