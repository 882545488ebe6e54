package com.zalnolio.mine.presentation.page.updatepassword

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold Flow that maps every upstream Preferences snapshot to the Boolean stored under key.
 */
internal class PreferenceBooleanFlow(

    private val upstream: Flow<Preferences>,

    private val key: String

) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {

        // Each snapshot yields exactly one Boolean downstream, even when the stored flag did not
        // change.
        upstream.collect(

            PreferenceBooleanFlowCollector(

                collector,

                key

            )

        )

    }

}
