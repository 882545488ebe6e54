package com.zalnolio.independent.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData7(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<String> {
  /**
   * Each preferences snapshot yields one String for key, or an empty string when the key is
   * absent.
   */
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(IndependentHelperdispatchPushClickMsg11invokeSuspendinlinedgetAsyncData72(collector, key))
  }
}
