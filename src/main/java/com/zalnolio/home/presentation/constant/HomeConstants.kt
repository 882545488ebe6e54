/*
 * Holds four string key constants, named for bundles, for room info, room size, home ID and room
 * ID.
 */
package com.zalnolio.home.presentation.constant

object HomeConstants {
    const val BUNDLE_KEY_ROOM_INFO = "roomInfo"
    const val BUNDLE_KEY_ROOM_SIZE = "roomSize"
    const val BUNDLE_KEY_HOME_ID = "homeId"
    const val BUNDLE_KEY_ROOM_ID = "roomId"
}
