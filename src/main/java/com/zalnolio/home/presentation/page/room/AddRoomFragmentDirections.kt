/*
 * Gives the add-room screen its navigation actions. Each factory simply forwards to the factory of
 * the same name on HomeNavGraphDirections, so these routes are shared actions of the home
 * navigation graph and not ones declared for this fragment alone.
 */
package com.zalnolio.home.presentation.page.room

import androidx.navigation.NavDirections
import com.zalnolio.home.HomeNavGraphDirections

/**
 * The private constructor prevents instances, so callers can only use the companion's factories.
 */
class AddRoomFragmentDirections private constructor() {
    companion object {
        /**
         * Returns the graph's NavDirections object unchanged, and so do the other factories below.
         */
        fun actionAllDeviceFragmentToCameraListFragment(): NavDirections {
            return HomeNavGraphDirections.actionAllDeviceFragmentToCameraListFragment()
        }
        
        fun actionAllDeviceFragmentToMoveRoomFragment(): NavDirections {
            return HomeNavGraphDirections.actionAllDeviceFragmentToMoveRoomFragment()
        }
        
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
        
        /**
         * Keeps the name exactly as declared on HomeNavGraphDirections, which has no action
         * prefix.
         */
        fun homeFragmentToAddDeviceFragment(): NavDirections {
            return HomeNavGraphDirections.homeFragmentToAddDeviceFragment()
        }
    }
}
