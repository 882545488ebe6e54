/*
 * Holds one room, which may be null, and a mutable checked flag that starts as false.
 */
package com.zalnolio.device.domain.model

import com.zenmerel.core.iot.model.home.AKRoomInfo

data class RoomTagModel(
    var roomInfo: AKRoomInfo?,
    var isChecked: Boolean = false
)
