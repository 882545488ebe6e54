/*
 * Exposes one double preference as a Flow<Double>: each collect call starts a fresh upstream
 * collection, and every snapshot is mapped through DoublePreferenceCollector.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlow(
  private val upstream: Flow<Preferences>,
  private val key: String
) : Flow<Double> {
  override suspend fun collect(collector: FlowCollector<Double>) {
    upstream.collect(DoublePreferenceCollector<Preferences>(collector, key))
  }
}
