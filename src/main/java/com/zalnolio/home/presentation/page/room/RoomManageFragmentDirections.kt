/*
 * Exposes navigation actions for the room-manage screen. Each function only returns the matching
 * action from HomeNavGraphDirections, so the destinations and arguments are defined there. The
 * private constructor leaves the companion functions as the only way in.
 */
package com.zalnolio.home.presentation.page.room

import androidx.navigation.NavDirections
import com.zalnolio.home.HomeNavGraphDirections

class RoomManageFragmentDirections private constructor() {
    companion object {
        fun actionHomeFragmentToRoomManageFragment(): NavDirections = HomeNavGraphDirections.actionHomeFragmentToRoomManageFragment()
        fun actionRoomManageFragmentToAddRoomFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToAddRoomFragment()
        fun actionBackToRoomManageFragment(): NavDirections = HomeNavGraphDirections.actionBackToRoomManageFragment()
        fun homeFragmentToAddDeviceFragment(): NavDirections = HomeNavGraphDirections.homeFragmentToAddDeviceFragment()

        fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToRoomSettingFragment()
        fun actionRoomManageFragmentToRoomEditFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToRoomEditFragment()

        /**
         * These forward actions whose names start from another screen. They resolve through
         * HomeNavGraphDirections in the same way as the others.
         */
        fun actionAllDeviceFragmentToCameraListFragment(): NavDirections = HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()
        fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections = HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()
    }
}
