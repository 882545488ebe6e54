package com.zalnolio.home.presentation.page.room

import com.zalnolio.home.databinding.FragmentMoveRoomBinding
import com.zalnolio.rv.utils.getBindingAdapter

/**
 * Throws ClassCastException unless b is a FragmentMoveRoomBinding; marks selectedPosition checked.
 */
internal suspend fun MoveRoomFragment.checkSelectedRoom() {
    (b as FragmentMoveRoomBinding).rvRoom.getBindingAdapter().setChecked(
        selectedPosition, true
    )
}
