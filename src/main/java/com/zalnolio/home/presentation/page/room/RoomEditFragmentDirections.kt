/*
 * Gathers the navigation actions the room edit screen can trigger. Each one forwards to the
 * matching global action in HomeNavGraphDirections and returns its NavDirections, so these methods
 * hold no routes or arguments of their own.
 */
package com.zalnolio.home.presentation.page.room

import androidx.navigation.NavDirections
import com.zalnolio.home.HomeNavGraphDirections

/**
 * The private constructor means callers use only the companion functions.
 */
class RoomEditFragmentDirections private constructor() {
  companion object {
    fun homeFragmentToAddDeviceFragment(): NavDirections =
        HomeNavGraphDirections.homeFragmentToAddDeviceFragment()

    fun actionHomeFragmentToRoomManageFragment(): NavDirections =
        HomeNavGraphDirections.actionHomeFragmentToRoomManageFragment()

    fun actionRoomManageFragmentToAddRoomFragment(): NavDirections =
        HomeNavGraphDirections.actionRoomManageFragmentToAddRoomFragment()

    fun actionRoomManageFragmentToRoomEditFragment(): NavDirections =
        HomeNavGraphDirections.actionRoomManageFragmentToRoomEditFragment()

    fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections =
        HomeNavGraphDirections.actionRoomManageFragmentToRoomSettingFragment()

    fun actionAllDeviceFragmentToCameraListFragment(): NavDirections =
        HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()

    fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections =
        HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()

    /**
     * Returns to room management through the shared graph action rather than by popping the back
     * stack here.
     */
    fun actionBackToRoomManageFragment(): NavDirections =
        HomeNavGraphDirections.actionBackToRoomManageFragment()
  }
}
