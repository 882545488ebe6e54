/*
 * Reads the string stored under key from each Preferences snapshot and emits it to the wrapped
 * collector, one string for each upstream emission.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceStringFlowAltCollector(

    private val collector: FlowCollector<String>,

    private val key: String

) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {

        // When the key is absent, the empty string is emitted instead, so downstream never
        // receives null.
        collector.emit(

            value[

                PreferencesKeys.stringKey(key)

            ] ?: ""

        )

    }

}
