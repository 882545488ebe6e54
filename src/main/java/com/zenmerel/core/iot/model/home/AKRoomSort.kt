package com.zenmerel.core.iot.model.home

/**
 * One entry of a room sort request: the room and its new position.
 */
data class AKRoomSort(
    var roomId: String?,
    var sort: Int?
)
