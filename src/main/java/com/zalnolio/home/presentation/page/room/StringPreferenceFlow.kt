package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//创建 StringPreferenceFlow，其中 flow 是 DataStore 的 Preferences 流，name 是 preferences 的名称
class StringPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val name: String,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect subscribes to the upstream flow again; the value is typed Any? but is
        // always a String.
        flow.collect(StringPreferenceCollector(
            collector,
            name
        ) )
    }
}
