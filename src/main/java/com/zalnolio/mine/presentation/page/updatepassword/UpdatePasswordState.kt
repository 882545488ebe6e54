package com.zalnolio.mine.presentation.page.updatepassword

import com.zalnolio.base.presentation.mvi.IUiState

/**
 * Null means no update-password UI state has been set yet.
 */
data class UpdatePasswordState(
    val updatePasswordUiState: UpdatePasswordUiState?
) : IUiState
