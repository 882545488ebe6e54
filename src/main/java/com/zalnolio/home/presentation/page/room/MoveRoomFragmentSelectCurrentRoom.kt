package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.stringPreferencesKey

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Selects the room whose id was stored under "move_room_id", then refreshes the UI on the main thread.
suspend fun MoveRoomFragment.selectCurrentRoom() {

    val dataStore = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())

    // If the key is missing, the map yields null and an empty id is used, so no room is
    // selected.
    val value = dataStore.data.map { it[stringPreferencesKey("move_room_id")] }.first() ?: ""
    if (value.isNotEmpty()) {
        // The loop does not stop at a match, so the last room with this id wins. If nothing
        // matches, selectedPosition keeps its old value.
        roomList.forEachIndexed { index, roomModelItem ->
            if (roomModelItem.roomInfo != null &&
                value == roomModelItem.roomInfo?.roomId
            ) {
                selectedPosition = index
            }
        }
    }
    // updateRoomSelectionUi runs on the main thread, while the DataStore read above may run
    // elsewhere.
    withContext(Dispatchers.Main) {
        checkSelectedRoom()
    }
}
