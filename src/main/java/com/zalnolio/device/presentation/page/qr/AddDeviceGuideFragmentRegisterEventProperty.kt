/*
 * Property reference that reads addDeviceGuideUIState from an AddDeviceGuideState.
 */
package com.zalnolio.device.presentation.page.qr

import kotlin.jvm.internal.PropertyReference1Impl

object AddDeviceGuideFragmentRegisterEventProperty : PropertyReference1Impl(
    AddDeviceGuideState::class.java,
    "addDeviceGuideUIState",
    "getAddDeviceGuideUIState()Lcom/zalnolio/device/presentation/page/qr/AddDeviceGuideUIState;",
    0
) {
    /**
     * A null receiver, or any other type, fails the unchecked cast.
     */
    override operator fun get(receiver: Any?): Any? {
        return (receiver as AddDeviceGuideState).addDeviceGuideUIState
    }
}
