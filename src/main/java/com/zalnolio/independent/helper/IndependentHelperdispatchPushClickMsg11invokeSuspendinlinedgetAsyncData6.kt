package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each preferences snapshot to a String collector bound to key, and nothing else.
 */
class IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData6(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData62(collector, key))
  }
}
