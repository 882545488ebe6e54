/*
 * Wraps a Preferences flow so each collector receives one entry's value per snapshot, with
 * defaultValue substituted whenever that entry is missing.
 */
package com.zenmerel.common.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetDataWithDefaultMapFlow(private val flow: Flow<Preferences>, private val name: String,
  private val defaultValue: Any?) :
  Flow<Any?> {

  override suspend fun collect(collector: FlowCollector<Any?>) {
    flow.collect(GetDataWithDefaultMapCollector(collector, name, defaultValue))
  }
}
