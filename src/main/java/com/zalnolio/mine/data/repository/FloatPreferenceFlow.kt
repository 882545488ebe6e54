/*
 * Exposes one float preference as a Flow<Float>: each collect call starts a fresh upstream
 * collection, and FloatPreferenceCollector receives every snapshot together with key.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlow(

  private val upstream: Flow<Preferences>,

  private val key: String
) : Flow<Float> {

  override suspend fun collect(collector: FlowCollector<Float>) {

    upstream.collect(FloatPreferenceCollector<Preferences>(collector, key))
  }
}
