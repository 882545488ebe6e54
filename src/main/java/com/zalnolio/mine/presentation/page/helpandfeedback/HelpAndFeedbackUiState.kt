/*
 * Lists the help-and-feedback screen states: the initial state, or a fetched device list.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

sealed class HelpAndFeedbackUiState {
    data object INIT : HelpAndFeedbackUiState()
    data class GetDeviceList(val deviceList: List<AKDeviceInfo>) : HelpAndFeedbackUiState()
}
