package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold Flow that maps every upstream Preferences snapshot to the String stored under key.
 */
internal class PreferenceStringFlow(

    private val upstream: Flow<Preferences>,

    private val key: String

) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {

        // Each collect subscribes upstream anew, and every snapshot yields one String downstream.
        upstream.collect(

            PreferenceStringFlowCollector(

                collector,

                key

            )

        )

    }

}
