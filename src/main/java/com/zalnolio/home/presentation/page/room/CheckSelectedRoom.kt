/*
 * Fetches the adapter bound to b.rvRoom and sets the item at selectedPosition to checked.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.rv.utils.getBindingAdapter

/**
 * Marks selectedPosition checked.
 */
internal suspend fun MoveRoomFragment.checkSelectedRoom() {
    b.rvRoom.getBindingAdapter().setChecked(
        selectedPosition, true
    )
}
