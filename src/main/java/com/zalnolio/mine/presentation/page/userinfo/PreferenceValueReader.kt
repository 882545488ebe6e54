package com.zalnolio.mine.presentation.page.userinfo

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Returns the string under name from the data store's first snapshot.
 */
internal suspend fun readPreferenceValue(name: String): String {
    val context = AKGlobalApp.getContext()
    val result =
        AKDataStoreUtil.getDataStore(context)
            .data
            .catch { emitEmptyOnIoError(it) }
            .let { KeyValueFlow(it, name) }
            .first()
    // KeyValueCollector emits only strings, so this cast holds.
    return result as String
}
