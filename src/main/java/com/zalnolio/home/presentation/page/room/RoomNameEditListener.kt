/*
 * Handles the rename dialog's buttons for RoomSettingFragment: an empty name is refused with a
 * toast and changes nothing, while any other name is written into the fragment's room name text
 * and sets whether the room name has changed.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.home.R
import com.zalnolio.ui.dialog.BottomCommonEditDialog

class RoomNameEditListener(private val fragment: RoomSettingFragment) : BottomCommonEditDialog.IBottomClickListener {
    override fun onNegativeClick() {
        super.onNegativeClick()
    }

    override fun onPositiveClick(editContent: String) {
        if (editContent.isEmpty()) {
            ToastUtil.shortToast(com.zalnolio.str.R.string.imi_room_name_not_empty)
            return
        }
        fragment.b.roomNameText.text = editContent
        // Typing the original name back clears the flag and greys the check icon again; a null
        // mRoomInfo counts as a change.
        fragment.isChangeRoomName = editContent != fragment.mRoomInfo?.name
        if (fragment.isChangeRoomName) {
            BaseActivity.getMainActivity(fragment).setTitleMoreIcon(R.drawable.icon_check_mark)
        } else {
            BaseActivity.getMainActivity(fragment).setTitleMoreIcon(R.drawable.icon_check_mark_gray)
        }
    }
}
