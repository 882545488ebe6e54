/*
 * Turns each Preferences snapshot into the float stored under key and forwards it downstream, one
 * float for each upstream emission.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceFloatFlowCollector(

    private val collector: FlowCollector<Float>,

    private val key: String

) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {

        // An absent key yields 0f, so a missing entry and a stored zero emit the same value.
        collector.emit(

            value[

                PreferencesKeys.floatKey(key)

            ] ?: 0f

        )

    }

}
