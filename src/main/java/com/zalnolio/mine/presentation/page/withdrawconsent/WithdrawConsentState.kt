/*
 * Whole-screen state that wraps the withdraw outcome; the ViewModel starts it at INIT.
 */
package com.zalnolio.mine.presentation.page.withdrawconsent

import com.zalnolio.base.presentation.mvi.IUiState

data class WithdrawConsentState(
    val withdrawConsentUiState: WithdrawConsentUiState?
) : IUiState
