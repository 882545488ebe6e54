/*
 * Provides the home screen's navigation directions by forwarding each call to
 * HomeNavGraphDirections, which builds the NavDirections that are returned unchanged. None of the
 * functions take arguments, so each one always produces a direction with no arguments.
 */
package com.zalnolio.home.presentation.page.home

import androidx.navigation.NavDirections

import com.zalnolio.home.HomeNavGraphDirections

/**
 * The private constructor blocks instances, so callers reach the functions only through the
 * companion object, as in HomeFragmentDirections.homeFragmentToAddDeviceFragment().
 */
class HomeFragmentDirections private constructor() {
  companion object {
    public fun actionAllDeviceFragmentToCameraListFragment(): NavDirections =
        HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()

    public fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections =
        HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()

    public fun actionBackToRoomManageFragment(): NavDirections =
        HomeNavGraphDirections.actionBackToRoomManageFragment()

    public fun actionHomeFragmentToRoomManageFragment(): NavDirections =
        HomeNavGraphDirections.actionHomeFragmentToRoomManageFragment()

    public fun actionRoomManageFragmentToAddRoomFragment(): NavDirections =
        HomeNavGraphDirections.actionRoomManageFragmentToAddRoomFragment()

    public fun actionRoomManageFragmentToRoomEditFragment(): NavDirections =
        HomeNavGraphDirections.actionRoomManageFragmentToRoomEditFragment()

    public fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections =
        HomeNavGraphDirections.actionRoomManageFragmentToRoomSettingFragment()

    public fun homeFragmentToAddDeviceFragment(): NavDirections =
        HomeNavGraphDirections.homeFragmentToAddDeviceFragment()
  }
}
