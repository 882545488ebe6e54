/*
 * Gives this fragment's code a way to reach graph-wide navigation actions. Each companion function
 * takes no arguments and hands back the NavDirections produced by the same-named function on
 * HomeNavGraphDirections. Callers can write the action against this class without referring to the
 * graph class directly.
 */
package com.zalnolio.home.presentation.page

import androidx.navigation.NavDirections
import com.zalnolio.home.HomeNavGraphDirections

/**
 * The private constructor stops instances from being made, so only the companion functions are
 * used.
 */
class CameraListFragmentDirections private constructor() {
    companion object {
        fun actionAllDeviceFragmentToCameraListFragment(): NavDirections = HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()

        fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections = HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()

        /**
         * The returned directions are not built here; their destination and any arguments come
         * from HomeNavGraphDirections.
         */
        fun actionBackToRoomManageFragment(): NavDirections = HomeNavGraphDirections.actionBackToRoomManageFragment()

        fun actionHomeFragmentToRoomManageFragment(): NavDirections = HomeNavGraphDirections.actionHomeFragmentToRoomManageFragment()

        fun actionRoomManageFragmentToAddRoomFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToAddRoomFragment()

        fun actionRoomManageFragmentToRoomEditFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToRoomEditFragment()

        fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToRoomSettingFragment()

        /**
         * This name has no action prefix, but it still forwards to the function of the same name
         * on the graph class.
         */
        fun homeFragmentToAddDeviceFragment(): NavDirections = HomeNavGraphDirections.homeFragmentToAddDeviceFragment()
    }
}
