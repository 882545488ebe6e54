/*
 * Presents a preferences flow as a string flow by wrapping each downstream collector in
 * RoomNamePreferenceCollector.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoomNamePreferenceFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects the upstream flow again and emits one string per snapshot.
        flow.collect(RoomNamePreferenceCollector(collector, key))
    }
}
