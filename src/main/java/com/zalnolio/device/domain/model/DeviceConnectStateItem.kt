/*
 * Pairs a connection-state text with a flag for whether that step is complete.
 */
package com.zalnolio.device.domain.model

data class DeviceConnectStateItem(var stateContent: String,var isComplete:Boolean){
    override fun toString(): String {
        return "DeviceConnectStateItem(stateContent=$stateContent, isComplete=$isComplete)"
    }
}
