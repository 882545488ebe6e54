/*
 * Sends the account-replacement bind request for the conflict replacement screen and exposes the
 * outcome as state. The ViewModel starts in INIT. accreditBindLoggedIn hands the repository call
 * to requestDataWithFlow with loading shown. On success it replaces the UI state with one carrying
 * the returned message; on error it reports through the separate load state instead.
 */
package com.zalnolio.account.presentation.page.login

import com.zalnolio.account.data.LoginRepository
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState

class AccountConflictReplacementViewModel :
    BaseMviViewModel<AccountConflictReplacementViewModel.AccountConflictReplacementState, SingleUiState>() {
    /**
     * Built on first access rather than when the ViewModel is constructed.
     */
    private val loginRepository by lazy { LoginRepository() }

    sealed class AccountConflictReplacementUiState {
        /**
         * The timestamp makes two successes with the same message unequal values, so a repeat is
         * still a distinct state.
         */
        data class AccountReplacementSuccess(val timestamp: Long, val message: String) :
            AccountConflictReplacementUiState()

        object INIT : AccountConflictReplacementUiState()
    }

    override fun initUiState(): AccountConflictReplacementState {
        return AccountConflictReplacementState(AccountConflictReplacementUiState.INIT)
    }

    /**
     * All arguments pass through unchanged, nulls included; no checks are made here.
     */
    fun accreditBindLoggedIn(
        code: String?,
        thirdLoginId: String?,
        thirdType: String?,
        googleIdToken: String?,
        secondConfirm: Boolean,
    ) {
        requestDataWithFlow(showLoading = true, request = {
            loginRepository.accreditBindLoggedIn(code, thirdLoginId, thirdType, googleIdToken = googleIdToken, secondConfirm = secondConfirm)
        }, successCallback = { string ->
            sendUiState {
                // copy keeps any other fields and swaps only the UI state; when the request fails,
                // this state is left as it was.
                copy(
                    accountConflictReplacementUiState = AccountConflictReplacementUiState.AccountReplacementSuccess(
                        System.currentTimeMillis(), string
                    )
                )
            }
        }, errorCallback = { error ->
            sendLoadUiState(LoadUiState.Error(error))
        })
    }


    data class AccountConflictReplacementState(
        val accountConflictReplacementUiState: AccountConflictReplacementUiState
    ) : IUiState
}
