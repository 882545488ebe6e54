/*
 * Provides the move-room screen's navigation actions by delegating each call to the function of
 * the same name in HomeNavGraphDirections and returning its NavDirections unchanged, so these
 * actions resolve exactly as the shared home graph defines them.
 */
package com.zalnolio.home.presentation.page.room

import androidx.navigation.NavDirections

import com.zalnolio.home.HomeNavGraphDirections

/**
 * The private constructor prevents instances, so the class only works as a namespace for its
 * companion functions.
 */
class MoveRoomFragmentDirections private constructor() {
    /**
     * None of these functions takes arguments, so the returned directions carry only what
     * HomeNavGraphDirections builds.
     */
    companion object {
        fun actionAllDeviceFragmentToCameraListFragment(): NavDirections =
            HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()

        fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections =
            HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()

        fun actionBackToRoomManageFragment(): NavDirections =
            HomeNavGraphDirections.actionBackToRoomManageFragment()

        fun actionHomeFragmentToRoomManageFragment(): NavDirections =
            HomeNavGraphDirections.actionHomeFragmentToRoomManageFragment()

        fun actionRoomManageFragmentToAddRoomFragment(): NavDirections =
            HomeNavGraphDirections.actionRoomManageFragmentToAddRoomFragment()

        fun actionRoomManageFragmentToRoomEditFragment(): NavDirections =
            HomeNavGraphDirections.actionRoomManageFragmentToRoomEditFragment()

        fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections =
            HomeNavGraphDirections.actionRoomManageFragmentToRoomSettingFragment()

        fun homeFragmentToAddDeviceFragment(): NavDirections =
            HomeNavGraphDirections.homeFragmentToAddDeviceFragment()
    }
}
