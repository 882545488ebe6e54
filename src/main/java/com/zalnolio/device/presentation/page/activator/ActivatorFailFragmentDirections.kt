/*
 * Exposes the device navigation graph's actions through companion functions scoped to the
 * activator fail fragment. Each function takes no arguments and returns the NavDirections from the
 * same-named DeviceNavGraphDirections function. The private constructor prevents instances, so
 * callers use only the companion. The set also holds actions that start from other screens, such
 * as the Wi-Fi configuration and add-device guide pages, because every action comes from the
 * shared graph.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.navigation.NavDirections
import com.zalnolio.device.DeviceNavGraphDirections

class ActivatorFailFragmentDirections private constructor() {
    companion object {
        fun actionActivatorFailFragmentToActivatorFragment(): NavDirections = DeviceNavGraphDirections.actionActivatorFailFragmentToActivatorFragment()

        fun actionActivatorFailFragmentToAddDeviceGuideFragment(): NavDirections = DeviceNavGraphDirections.actionActivatorFailFragmentToAddDeviceGuideFragment()

        fun actionActivatorFragmentToActivatorFailFragment(): NavDirections = DeviceNavGraphDirections.actionActivatorFragmentToActivatorFailFragment()

        fun actionActivatorFragmentToActivatorSuccessFragment(): NavDirections = DeviceNavGraphDirections.actionActivatorFragmentToActivatorSuccessFragment()

        fun actionAddDeviceGuideFragmentToConfigWifiFragment(): NavDirections = DeviceNavGraphDirections.actionAddDeviceGuideFragmentToConfigWifiFragment()

        fun actionConfigWifiFragmentToAddDeviceGuideFragment(): NavDirections = DeviceNavGraphDirections.actionConfigWifiFragmentToAddDeviceGuideFragment()

        fun configWifiFragmentToActivatorFragment(): NavDirections = DeviceNavGraphDirections.configWifiFragmentToActivatorFragment()
    }

}
