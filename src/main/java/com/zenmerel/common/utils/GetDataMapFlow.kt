/*
 * Adapts a Preferences flow into a flow of one entry's value; each collect starts a new upstream
 * collection through a fresh GetDataMapCollector.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetDataMapFlow(private val flow: Flow<Preferences>, private val name: String) :
  Flow<Any?> {

  override suspend fun collect(collector: FlowCollector<Any?>) {
    flow.collect(GetDataMapCollector(collector, name))
  }
}
