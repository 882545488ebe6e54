/*
 * Maps a Preferences flow to a Boolean flow by wrapping each downstream collector in
 * PreferenceValueCollector.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 开发者选项 - Preference Boolean 接收发送数据Flow
 */
class PreferenceValueFlow(
    private val flow: Flow<Preferences>,
    private val name: String,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a fresh upstream collection, which first() in readBooleanPreference
        // ends after one value.
        flow.collect(PreferenceValueCollector(collector, name, defaultValue))
    }
}
