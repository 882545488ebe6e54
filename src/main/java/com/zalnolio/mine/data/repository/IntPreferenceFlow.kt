/*
 * Turns a Preferences flow into a Flow<Int> for one key: every collect call starts a new upstream
 * collection through IntPreferenceCollector.
 */
package com.zalnolio.mine.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class IntPreferenceFlow(

  private val upstream: Flow<Preferences>,

  private val key: String
) : Flow<Int> {

  override suspend fun collect(collector: FlowCollector<Int>) {

    upstream.collect(IntPreferenceCollector<Preferences>(collector, key))
  }
}
