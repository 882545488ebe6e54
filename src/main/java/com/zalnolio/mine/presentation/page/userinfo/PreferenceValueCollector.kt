/*
 * Adapts a Boolean collector so it can receive Preferences, turning each snapshot into one Boolean
 * read under the key built from name.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 开发者选项 - Preference Boolean 发送数据收集
 */
class PreferenceValueCollector(
    private val collector: FlowCollector<Boolean>,
    private val name: String,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    /**
     * A missing key, including the empty Preferences emitted after a read IOException, yields
     * defaultValue.
     */
    override suspend fun emit(value: Preferences) {
        // When data read successfully emit value
        collector.emit(value[booleanPreferencesKey(name)] ?: defaultValue)
    }
}
