/*
 * Gives the activator fragment its own entry point to the shared navigation graph's actions, each
 * one with no arguments. Every companion function returns the NavDirections built by the
 * DeviceNavGraphDirections function of the same name. The members match
 * ActivatorFailFragmentDirections one for one, so both classes yield the same actions. The private
 * constructor prevents instances, leaving the companion functions as the only way in.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.navigation.NavDirections
import com.zalnolio.device.DeviceNavGraphDirections

class ActivatorFragmentDirections private constructor() {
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
