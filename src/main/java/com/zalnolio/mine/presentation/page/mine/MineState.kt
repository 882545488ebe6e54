/*
 * Mine screen state with one nullable MineUserInfoUiState; null is a valid value.
 */
package com.zalnolio.mine.presentation.page.mine

import com.zalnolio.base.presentation.mvi.IUiState

data class MineState(val userinfoUiState: MineUserInfoUiState?) : IUiState
