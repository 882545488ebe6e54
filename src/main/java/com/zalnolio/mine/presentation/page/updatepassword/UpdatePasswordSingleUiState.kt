/*
 * One-off event that carries a single message string to the screen.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import com.zalnolio.base.presentation.mvi.ISingleUiState

data class UpdatePasswordSingleUiState(
    val message: String
) : ISingleUiState
