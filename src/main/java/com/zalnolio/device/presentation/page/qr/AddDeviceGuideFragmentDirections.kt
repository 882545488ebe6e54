/*
 * Supplies the navigation actions for the add-device guide screen by forwarding each call to the
 * function of the same name on DeviceNavGraphDirections. Each returned NavDirections therefore
 * comes from the nav graph's shared actions. A caller hands it to a NavController to move between
 * the guide, Wi-Fi config, activator, success and fail screens.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.navigation.NavDirections

import com.zalnolio.device.DeviceNavGraphDirections

/**
 * The private constructor stops instances from being created, so every action is reached through
 * the companion object.
 */
class AddDeviceGuideFragmentDirections private constructor() {
    companion object {
        fun actionActivatorFailFragmentToActivatorFragment(): NavDirections {
            return DeviceNavGraphDirections.actionActivatorFailFragmentToActivatorFragment()
        }

        fun actionActivatorFailFragmentToAddDeviceGuideFragment(): NavDirections {
            return DeviceNavGraphDirections.actionActivatorFailFragmentToAddDeviceGuideFragment()
        }

        fun actionActivatorFragmentToActivatorFailFragment(): NavDirections {
            return DeviceNavGraphDirections.actionActivatorFragmentToActivatorFailFragment()
        }

        fun actionActivatorFragmentToActivatorSuccessFragment(): NavDirections {
            return DeviceNavGraphDirections.actionActivatorFragmentToActivatorSuccessFragment()
        }

        fun actionAddDeviceGuideFragmentToConfigWifiFragment(): NavDirections {
            return DeviceNavGraphDirections.actionAddDeviceGuideFragmentToConfigWifiFragment()
        }

        fun actionConfigWifiFragmentToAddDeviceGuideFragment(): NavDirections {
            return DeviceNavGraphDirections.actionConfigWifiFragmentToAddDeviceGuideFragment()
        }

        fun configWifiFragmentToActivatorFragment(): NavDirections {
            return DeviceNavGraphDirections.configWifiFragmentToActivatorFragment()
        }
    }
}
