package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect re-collects the upstream and maps every Preferences snapshot to one Int.
        flow.collect(IntPreferenceCollector(collector, key))
    }
}
