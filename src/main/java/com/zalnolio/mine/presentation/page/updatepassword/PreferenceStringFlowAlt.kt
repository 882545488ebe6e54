/*
 * Exposes a Preferences flow as a Flow<String>. Every collect call collects upstream again and
 * maps each snapshot through PreferenceStringFlowAltCollector using the same key.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceStringFlowAlt(

    private val upstream: Flow<Preferences>,

    private val key: String

) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {

        upstream.collect(

            PreferenceStringFlowAltCollector(

                collector,

                key

            )

        )

    }

}
