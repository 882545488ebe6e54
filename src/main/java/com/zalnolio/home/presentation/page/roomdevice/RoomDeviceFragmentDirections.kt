/*
 * Provides the navigation actions used by the room device page. Each function forwards to the
 * action of the same name on HomeNavGraphDirections, so callers get NavDirections without naming
 * the graph class.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.navigation.NavDirections
import com.zalnolio.home.HomeNavGraphDirections

/**
 * The private constructor keeps this class from being created, so the companion functions are the
 * only way in.
 */
class RoomDeviceFragmentDirections private constructor() {
    companion object {
        fun actionAllDeviceFragmentToCameraListFragment(): NavDirections = HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()

        fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections = HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()

        fun actionBackToRoomManageFragment(): NavDirections = HomeNavGraphDirections.actionBackToRoomManageFragment()

        fun actionHomeFragmentToRoomManageFragment(): NavDirections = HomeNavGraphDirections.actionHomeFragmentToRoomManageFragment()

        fun actionRoomManageFragmentToAddRoomFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToAddRoomFragment()

        fun actionRoomManageFragmentToRoomEditFragment(): NavDirections =
            HomeNavGraphDirections.actionRoomManageFragmentToRoomEditFragment()

        fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections =
            HomeNavGraphDirections.actionRoomManageFragmentToRoomSettingFragment()

        /**
         * Unlike its neighbours, this name has no action prefix, but it still just returns the
         * graph action with the same name.
         */
        fun homeFragmentToAddDeviceFragment(): NavDirections = HomeNavGraphDirections.homeFragmentToAddDeviceFragment()
    }
}
