/*
 * Builds a new list of eight room names from string resources through GlobalApp on each call,
 * always in the same fixed order.
 */
package com.zalnolio.base.helper

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.str.R

fun getRoomNameList(): List<String> {
    return listOf(
        GlobalApp.getString(R.string.imi_room_bedroom),
        GlobalApp.getString(R.string.imi_room_restaurant),
        GlobalApp.getString(R.string.imi_room_kitchen),
        GlobalApp.getString(R.string.imi_room_study),
        GlobalApp.getString(R.string.imi_room_entrance_hall),
        GlobalApp.getString(R.string.imi_room_balcony),
        GlobalApp.getString(R.string.imi_room_children),
        GlobalApp.getString(R.string.imi_room_clothes),
    )
}
