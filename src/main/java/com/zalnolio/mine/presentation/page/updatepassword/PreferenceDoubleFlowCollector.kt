/*
 * Reads the double stored under key from each Preferences snapshot and emits it to the downstream
 * collector, one value for each upstream emission.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceDoubleFlowCollector(

    private val collector: FlowCollector<Double>,

    private val key: String

) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {

        // When the key is absent, 0.0 is emitted, so downstream cannot tell a missing entry apart
        // from a stored zero.
        collector.emit(

            value[

                PreferencesKeys.doubleKey(key)

            ] ?: 0.0

        )

    }

}
