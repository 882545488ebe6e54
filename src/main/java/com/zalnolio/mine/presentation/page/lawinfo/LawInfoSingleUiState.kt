package com.zalnolio.mine.presentation.page.lawinfo

import com.zalnolio.base.presentation.mvi.ISingleUiState

/**
 * 单次事件.
 */
data class LawInfoSingleUiState(val message: String) : ISingleUiState
