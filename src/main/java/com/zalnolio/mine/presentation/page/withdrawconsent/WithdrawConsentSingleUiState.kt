/*
 * A one-off event for the screen, carrying a single message text.
 */
package com.zalnolio.mine.presentation.page.withdrawconsent

import com.zalnolio.base.presentation.mvi.ISingleUiState

data class WithdrawConsentSingleUiState(
    val message: String
) : ISingleUiState
