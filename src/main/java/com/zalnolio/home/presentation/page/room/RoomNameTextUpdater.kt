/*
 * Copies the room name from the fragment's mRoomInfo into the roomNameText view; a null mRoomInfo
 * sets the text to null.
 */
package com.zalnolio.home.presentation.page.room

import android.widget.TextView

class RoomNameTextUpdater(private val fragment: RoomSettingFragment) {
    fun update() {
        val roomNameText: TextView = fragment.b.roomNameText
        roomNameText.text = fragment.mRoomInfo?.name
    }
}
