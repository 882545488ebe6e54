/*
 * Exposes a Preferences flow as a Flow<Double>. Every collect call collects upstream again and
 * passes each snapshot through a PreferenceDoubleFlowCollector built with the same key.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferenceDoubleFlow(

    private val upstream: Flow<Preferences>,

    private val key: String

) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {

        upstream.collect(

            PreferenceDoubleFlowCollector(

                collector,

                key

            )

        )

    }

}
