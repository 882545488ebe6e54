/*
 * Handles the bottom edit dialog for a new room name. An empty name only shows a toast; any other
 * name asks the view model to add a room to the fragment's home, with a sort index.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R
import com.zalnolio.ui.dialog.BottomCommonEditDialog

internal class RoomNameClickListener(
    private val fragment: MoveRoomFragment
) : BottomCommonEditDialog.IBottomClickListener {
    override fun onNegativeClick() {
        super.onNegativeClick()
    }

    override fun onPositiveClick(editContent: String) {
        super.onPositiveClick(editContent)
        // Only a zero-length name is rejected; a name made of spaces passes.
        if (editContent.isEmpty()) {
            ToastUtil.shortToast(R.string.imi_room_name_not_empty)
            return
        }
        // New room is sorted after the last room; falls back to 0 when no sort is known.
        val index = if (fragment.roomList.isNotEmpty()) {
            // Example: a last room with sort 4 gives index 5.
            fragment.roomList[fragment.roomList.size - 1].roomInfo?.sort?.plus(1) ?: 0
        } else {
            0
        }
        fragment.vm.addRoom(fragment.homeId, editContent, index)
    }
}
