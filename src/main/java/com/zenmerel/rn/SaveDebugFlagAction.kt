/*
 * Saves the current cached debug state under RN_DEBUG_KEY through the shared store helper.
 */
package com.zenmerel.rn

import com.zenmerel.common.utils.AKDataStoreUtil

internal object SaveDebugFlagAction {
    suspend fun write() {
        AKDataStoreUtil.saveAsyncData(ReactNativeDebugConfig.RN_DEBUG_KEY, ReactNativeDebugConfig.getDebugState())
    }
}
