package com.zalnolio.share.presentation.page.shareoperate

import com.zalnolio.base.presentation.mvi.IUiState

/**
 * 分享设备详情Ui状态
 */
data class ShareDeviceDetailState(
    val shareDeviceDetailUIState: ShareDeviceDetailUIState
) : IUiState
