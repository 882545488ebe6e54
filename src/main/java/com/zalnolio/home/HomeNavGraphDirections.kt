/*
 * Provides the navigation actions of the home feature's graph as argument-free directions objects.
 * Each factory wraps one generated action id in an ActionOnlyNavDirections, whose argument bundle
 * is empty, ready to hand to a NavController. The private constructor leaves the companion
 * functions as the only way in.
 */
package com.zalnolio.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HomeNavGraphDirections private constructor() {
  companion object {
    /**
     * A NavController accepts the result only when the current destination, or an enclosing graph,
     * declares this action id; otherwise navigate throws.
     */
    fun actionAllDeviceFragmentToCameraListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_AllDeviceFragment_to_CameraListFragment)

    fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_AllDeviceFragment_to_MoveRoomFragment)

    fun actionBackToRoomManageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_back_to_RoomManageFragment)

    fun actionHomeFragmentToRoomManageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_HomeFragment_to_RoomManageFragment)

    fun actionRoomManageFragmentToAddRoomFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RoomManageFragment_to_AddRoomFragment)

    fun actionRoomManageFragmentToRoomEditFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RoomManageFragment_to_RoomEditFragment)

    fun actionRoomManageFragmentToRoomSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RoomManageFragment_to_RoomSettingFragment)

    fun homeFragmentToAddDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.homeFragment_to_addDeviceFragment)
  }
}
