/*
 * Backs the withdraw-consent screen. The state starts as INIT, and removeAccount asks
 * UserInfoRepository to remove the account, then stores the returned string as SUCCESS or sends
 * the error as LoadUiState.Error.
 */
package com.zalnolio.mine.presentation.page.withdrawconsent

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.mine.presentation.repository.UserInfoRepository

class WithdrawConsentViewModel : BaseMviViewModel<
    WithdrawConsentState, WithdrawConsentSingleUiState
    >() {

  // Built lazily, on the first call to removeAccount.
  private val userInfoRepository by lazy {
    UserInfoRepository()
  }

  override fun initUiState() = WithdrawConsentState(
      withdrawConsentUiState = WithdrawConsentUiState.INIT
  )

  fun removeAccount() {
    requestDataWithFlow(
        true,
        { userInfoRepository.removeAccount() },
        { sendUiState { copy(withdrawConsentUiState = WithdrawConsentUiState.SUCCESS(result = it)) } },
        { sendLoadUiState(LoadUiState.Error(it)) }
    )
  }
}
