/*
 * Holds a room name, its device count, and a selection flag that defaults to false.
 */
package com.zalnolio.home.domain.model

data class HomePopRoomDeviceModel(var roomName: String?, var deviceCount: Int?,var isSelect:Boolean = false)
