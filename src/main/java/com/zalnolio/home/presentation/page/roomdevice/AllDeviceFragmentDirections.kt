/*
 * Supplies the all-device page with navigation directions. Every function forwards to the function
 * of the same name on HomeNavGraphDirections, so each one returns the NavDirections the shared
 * home graph defines for that action.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.navigation.NavDirections
import com.zalnolio.home.HomeNavGraphDirections

/**
 * The private constructor stops callers from creating an instance, so the companion functions are
 * the only entry point.
 */
class AllDeviceFragmentDirections private constructor() {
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

    /**
     * This name has no action prefix because it matches the name of the graph function it forwards
     * to.
     */
    fun homeFragmentToAddDeviceFragment(): NavDirections =
        HomeNavGraphDirections.homeFragmentToAddDeviceFragment()
  }
}
