/*
 * Reacts to AddDeviceGuideUIState values. GetGuideConfig hands its product info and config list to
 * the fragment's performPageInfo, and INIT does nothing.
 */
package com.zalnolio.device.presentation.page.qr

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val scope: CoroutineScope,
    private val fragment: AddDeviceGuideFragment
) : FlowCollector<AddDeviceGuideUIState> {

    override suspend fun emit(value: AddDeviceGuideUIState) {
        when (value) {
            is AddDeviceGuideUIState.INIT -> {}
            is AddDeviceGuideUIState.GetGuideConfig -> this.fragment.performPageInfo(value.productInfo, value.configList)
        }
    }
}
