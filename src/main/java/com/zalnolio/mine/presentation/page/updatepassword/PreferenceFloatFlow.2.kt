package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold Flow that maps every upstream Preferences snapshot to the Float stored under key.
 */
internal class PreferenceFloatFlow(

    private val upstream: Flow<Preferences>,

    private val key: String

) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {

        // Each collect subscribes upstream anew, and every snapshot yields one Float, changed or
        // not.
        upstream.collect(

            PreferenceFloatFlowCollector(

                collector,

                key

            )

        )

    }

}
