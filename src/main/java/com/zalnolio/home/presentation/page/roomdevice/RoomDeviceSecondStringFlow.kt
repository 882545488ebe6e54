/*
 * Exposes a String flow over a preferences flow. Every collection wraps the downstream collector
 * in a RoomDeviceSecondPrefsCollector that reads the given key.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RoomDeviceSecondStringFlow(
  private val upstream: Flow<Preferences>,
  private val key: String
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(RoomDeviceSecondPrefsCollector(collector, key))
  }
}
