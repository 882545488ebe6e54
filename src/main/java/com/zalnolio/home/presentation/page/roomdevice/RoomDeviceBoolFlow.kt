/*
 * Exposes a Boolean flow over a preferences flow by handing every collection to a
 * RoomDeviceBoolCollector built from the downstream collector and the key.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RoomDeviceBoolFlow(
  private val upstream: Flow<Preferences>,
  private val key: String
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Nothing is cached, so each collect call subscribes to upstream anew.
    upstream.collect(RoomDeviceBoolCollector(collector, key))
  }
}
