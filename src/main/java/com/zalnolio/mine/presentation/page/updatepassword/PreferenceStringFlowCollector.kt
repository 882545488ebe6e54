/*
 * Turns each Preferences snapshot into the string stored under key and forwards it to the wrapped
 * collector as one emission for each snapshot.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceStringFlowCollector(

    private val collector: FlowCollector<String>,

    private val key: String

) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {

        // An absent key falls back to the empty string, so a missing entry and a stored empty
        // value look the same downstream.
        collector.emit(

            value[

                PreferencesKeys.stringKey(key)

            ] ?: ""

        )

    }

}
