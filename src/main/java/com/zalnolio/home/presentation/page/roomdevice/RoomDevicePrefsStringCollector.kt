/*
 * Maps each upstream preferences snapshot to the string stored under key. RoomDeviceStringFlow
 * creates one for every collection.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class RoomDevicePrefsStringCollector<T>(
  private val collector: FlowCollector<String>,
  private val key: String
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Upstream values must be Preferences or the cast throws, and a missing key becomes an empty
    // string, so downstream never receives null.
    collector.emit((value as Preferences)[stringPreferencesKey(key)].orEmpty())
  }
}
