/*
 * Turns a flow of Preferences snapshots into booleans by reading the boolean entry named by key
 * from each snapshot and forwarding it to the wrapped collector.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceBooleanFlowCollector(

    private val collector: FlowCollector<Boolean>,

    private val key: String

) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {

        // A missing entry compares as null == true, which is false, so an absent key and a stored
        // false both emit false.
        collector.emit(

            value[

                PreferencesKeys.booleanKey(key)

            ] == true

        )

    }

}
