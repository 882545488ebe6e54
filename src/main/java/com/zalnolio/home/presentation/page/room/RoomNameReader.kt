package com.zalnolio.home.presentation.page.room

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.`catch`
import kotlinx.coroutines.flow.first

// Reads the stored value for the given key from the app data store.
suspend fun readRoomName(name: String): String {
    // Read errors in the store flow go to roomNameCatchHandler instead of failing the caller.
    val store =
        AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data.catch(roomNameCatchHandler())
    // Takes only the first value.
    return roomNameFlow(store, name).first()
}
