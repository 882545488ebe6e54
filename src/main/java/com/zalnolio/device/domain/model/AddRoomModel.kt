/*
 * Holds one text value, which is "addRoom" when no other value is given.
 */
package com.zalnolio.device.domain.model

data class AddRoomModel(
    val content: String = "addRoom",
)
