/*
 * Screen state that wraps the current update-password UI variant.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import com.zalnolio.base.presentation.mvi.IUiState

data class UpdatePasswordState(
    val updatePasswordUiState: UpdatePasswordUiState
) : IUiState
