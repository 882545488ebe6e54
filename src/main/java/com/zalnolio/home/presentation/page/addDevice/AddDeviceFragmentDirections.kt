/*
 * Offers the add-device fragment the same eight graph-level navigation actions that
 * CameraListFragmentDirections forwards. Each companion function returns the NavDirections from
 * the matching HomeNavGraphDirections call, so both classes always give the same result for a
 * given action name. A change to a graph action shows up in both places without any edit here.
 */
package com.zalnolio.home.presentation.page.addDevice

import androidx.navigation.NavDirections
import com.zalnolio.home.HomeNavGraphDirections

/**
 * No instances are created; the class serves only as a namespace for the companion functions.
 */
class AddDeviceFragmentDirections private constructor() {
    companion object {
        fun actionAllDeviceFragmentToCameraListFragment(): NavDirections = HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()

        fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections = HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()

        fun actionBackToRoomManageFragment(): NavDirections = HomeNavGraphDirections.actionBackToRoomManageFragment()

        fun actionHomeFragmentToRoomManageFragment(): NavDirections = HomeNavGraphDirections.actionHomeFragmentToRoomManageFragment()

        fun actionRoomManageFragmentToAddRoomFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToAddRoomFragment()

        fun actionRoomManageFragmentToRoomEditFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToRoomEditFragment()

        fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections = HomeNavGraphDirections.actionRoomManageFragmentToRoomSettingFragment()

        /**
         * The add-device screen's own entry action is listed here too, because every shared graph
         * action is forwarded.
         */
        fun homeFragmentToAddDeviceFragment(): NavDirections = HomeNavGraphDirections.homeFragmentToAddDeviceFragment()
    }
}
