/*
 * Provides argument-free navigation actions for the add-device flow: guide to Wi-Fi config, config
 * to activation, activation to success or failure, and failure back to activation or to the guide.
 * Each factory wraps one navigation action id in ActionOnlyNavDirections for a NavController to
 * follow.
 */
package com.zalnolio.device

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The constructor is private, so only the companion factories are meant to be used.
 */
class DeviceNavGraphDirections private constructor() {
    companion object {
        /**
         * Lets the failure screen retry by going back to activation.
         */
        fun actionActivatorFailFragmentToActivatorFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_ActivatorFailFragment_to_ActivatorFragment)
        }
        fun actionActivatorFailFragmentToAddDeviceGuideFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_ActivatorFailFragment_to_AddDeviceGuideFragment)
        }
        fun actionActivatorFragmentToActivatorFailFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_activatorFragment_to_activatorFailFragment)
        }
        fun actionActivatorFragmentToActivatorSuccessFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_activatorFragment_to_activatorSuccessFragment)
        }
        fun actionAddDeviceGuideFragmentToConfigWifiFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_AddDeviceGuideFragment_to_ConfigWifiFragment)
        }
        fun actionConfigWifiFragmentToAddDeviceGuideFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_ConfigWifiFragment_to_AddDeviceGuideFragment)
        }
        fun configWifiFragmentToActivatorFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.configWifiFragment_to_activatorFragment)
        }
    }
}
