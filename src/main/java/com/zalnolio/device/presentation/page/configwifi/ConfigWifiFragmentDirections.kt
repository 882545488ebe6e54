/*
 * Exposes navigation actions between the Wi-Fi configuration, activator, activator success and
 * fail, and add-device guide destinations. Each companion function returns the NavDirections built
 * by the same-named factory on DeviceNavGraphDirections, for use with a NavController.
 */
package com.zalnolio.device.presentation.page.configwifi

import androidx.navigation.NavDirections
import com.zalnolio.device.DeviceNavGraphDirections

/**
 * The private constructor leaves the companion object as the only entry point, and nothing here
 * holds state, so each call simply forwards to the graph-level factory.
 */
class ConfigWifiFragmentDirections private constructor() {
    companion object {
        fun configWifiFragmentToActivatorFragment(): NavDirections =
            DeviceNavGraphDirections.configWifiFragmentToActivatorFragment()

        fun actionActivatorFragmentToActivatorSuccessFragment(): NavDirections =
            DeviceNavGraphDirections.actionActivatorFragmentToActivatorSuccessFragment()

        fun actionActivatorFragmentToActivatorFailFragment(): NavDirections =
            DeviceNavGraphDirections.actionActivatorFragmentToActivatorFailFragment()

        fun actionActivatorFailFragmentToActivatorFragment(): NavDirections =
            DeviceNavGraphDirections.actionActivatorFailFragmentToActivatorFragment()

        fun actionActivatorFailFragmentToAddDeviceGuideFragment(): NavDirections =
            DeviceNavGraphDirections.actionActivatorFailFragmentToAddDeviceGuideFragment()

        fun actionConfigWifiFragmentToAddDeviceGuideFragment(): NavDirections =
            DeviceNavGraphDirections.actionConfigWifiFragmentToAddDeviceGuideFragment()

        fun actionAddDeviceGuideFragmentToConfigWifiFragment(): NavDirections =
            DeviceNavGraphDirections.actionAddDeviceGuideFragmentToConfigWifiFragment()

    }
}
