/*
 * Does the same mapping as the fallback collector: each Preferences snapshot becomes the string
 * stored under key.
 */
package com.zalnolio.mine.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceListHomeIdCollector<T>(private val collector: FlowCollector<String>, private val key: String) : FlowCollector<T> {
    /**
     * An absent key yields an empty string.
     */
    override suspend fun emit(value: T) = collector.emit((value as Preferences)[stringPreferencesKey(key)] ?: "")
}
