package com.zalnolio.mine.presentation.page.mine

import com.zalnolio.base.presentation.mvi.ISingleUiState

/**
 * 单次事件.
 */
data class MineSingleUiState(val message: String) : ISingleUiState
