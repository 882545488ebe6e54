package com.zalnolio.mine.presentation.page.userinfo

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class ServerUrlPrefCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: any source item that is not Preferences throws ClassCastException here.
        // An absent key and a stored empty string both emit "".
        collector.emit((value as Preferences)[PreferencesKeys.stringKey(key)] ?: "")
    }
}
