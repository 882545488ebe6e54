/*
 * Exposes the activator success screen's navigation actions by forwarding each call to the
 * matching function on the shared graph-level directions object, so every action returns the
 * graph's NavDirections unchanged. The screen's callers can then navigate between the Wi-Fi
 * config, add-device guide, activator, success and fail destinations without this class building
 * any directions itself.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.navigation.NavDirections

import com.zalnolio.device.DeviceNavGraphDirections

/**
 * The private constructor prevents instances, so the actions are only reachable through the
 * companion functions.
 */
class ActivatorSuccessFragmentDirections private constructor() {
    companion object {
        fun configWifiFragmentToActivatorFragment(): NavDirections =
            DeviceNavGraphDirections.configWifiFragmentToActivatorFragment()

        fun actionActivatorFragmentToActivatorFailFragment(): NavDirections =
            DeviceNavGraphDirections.actionActivatorFragmentToActivatorFailFragment()

        fun actionActivatorFragmentToActivatorSuccessFragment(): NavDirections =
            DeviceNavGraphDirections.actionActivatorFragmentToActivatorSuccessFragment()

        fun actionConfigWifiFragmentToAddDeviceGuideFragment(): NavDirections =
            DeviceNavGraphDirections.actionConfigWifiFragmentToAddDeviceGuideFragment()

        fun actionAddDeviceGuideFragmentToConfigWifiFragment(): NavDirections =
            DeviceNavGraphDirections.actionAddDeviceGuideFragmentToConfigWifiFragment()

        fun actionActivatorFailFragmentToActivatorFragment(): NavDirections =
            DeviceNavGraphDirections.actionActivatorFailFragmentToActivatorFragment()

        fun actionActivatorFailFragmentToAddDeviceGuideFragment(): NavDirections =
            DeviceNavGraphDirections.actionActivatorFailFragmentToAddDeviceGuideFragment()
    }
}
