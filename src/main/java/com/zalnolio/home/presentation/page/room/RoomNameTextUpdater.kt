package com.zalnolio.home.presentation.page.room

import android.widget.TextView
import com.zalnolio.home.databinding.FragmentRoomSettingBinding

class RoomNameTextUpdater(private val fragment: RoomSettingFragment) {
    fun update() {
        val binding = fragment.b as FragmentRoomSettingBinding
        val roomNameText: TextView = binding.roomNameText
        // A null mRoomInfo or null name leaves the text view empty.
        roomNameText.text = fragment.mRoomInfo?.name
    }
}
