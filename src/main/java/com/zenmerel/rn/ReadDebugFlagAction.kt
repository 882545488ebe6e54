/*
 * Reads the flag from the app's preferences store, using only the first snapshot and casting it to
 * Int; an IOException during the read yields the fallback.
 */
package com.zenmerel.rn

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

internal object ReadDebugFlagAction {
    suspend fun read(key: String, fallback: Int): Int {
        return DebugFlagPreferenceFlow(
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch(ReadDebugFlagErrorHandler::handle),
            key,
            fallback
        ).first() as Int
    }
}
