/*
 * The withdraw outcome: INIT before any request, and SUCCESS with the text the repository returns.
 */
package com.zalnolio.mine.presentation.page.withdrawconsent

sealed class WithdrawConsentUiState {
  object INIT : WithdrawConsentUiState()
  data class SUCCESS(val result: String) : WithdrawConsentUiState()
}
