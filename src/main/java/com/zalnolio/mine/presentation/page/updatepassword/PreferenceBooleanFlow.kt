/*
 * Exposes one boolean preference as a Flow by wrapping the preferences flow, emitting once per
 * upstream snapshot.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceBooleanFlow(private val flow: Flow<Preferences>, private val key: String) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect subscribes upstream anew with its own collector, so no value is shared
        // between collectors.
        flow.collect(PreferenceBooleanCollector(collector, key))
    }
}
