/*
 * Exposes the home navigation graph's actions as NavDirections for the room settings screen. Each
 * function returns the matching action from HomeNavGraphDirections unchanged, so callers can pass
 * the result straight to a NavController.
 */
package com.zalnolio.home.presentation.page.room

import androidx.navigation.NavDirections
import com.zalnolio.home.HomeNavGraphDirections

/**
 * The private constructor leaves the companion object as the only entry point. None of these
 * functions take parameters, so the directions they return carry no data of their own.
 */
class RoomSettingFragmentDirections private constructor() {
    companion object {
        fun actionAllDeviceFragmentToCameraListFragment(): NavDirections {
            return HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()
        }

        fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections {
            return HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()
        }

        /**
         * Because each function delegates to the graph, renaming or removing an action there
         * breaks compilation here.
         */
        fun actionBackToRoomManageFragment(): NavDirections {
            return HomeNavGraphDirections.actionBackToRoomManageFragment()
        }

        fun actionHomeFragmentToRoomManageFragment(): NavDirections {
            return HomeNavGraphDirections.actionHomeFragmentToRoomManageFragment()
        }

        fun actionRoomManageFragmentToAddRoomFragment(): NavDirections {
            return HomeNavGraphDirections.actionRoomManageFragmentToAddRoomFragment()
        }

        fun actionRoomManageFragmentToRoomEditFragment(): NavDirections {
            return HomeNavGraphDirections.actionRoomManageFragmentToRoomEditFragment()
        }

        fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections {
            return HomeNavGraphDirections.actionRoomManageFragmentToRoomSettingFragment()
        }

        fun homeFragmentToAddDeviceFragment(): NavDirections {
            return HomeNavGraphDirections.homeFragmentToAddDeviceFragment()
        }
    }
}
