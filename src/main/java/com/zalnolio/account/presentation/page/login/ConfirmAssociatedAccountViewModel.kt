/*
 * Holds the screen state for confirming that a third-party account should be bound to the user who
 * is already logged in. The state starts as INIT. accreditBindLoggedIn sends the repository
 * request through requestDataWithFlow with loading shown. On success the state is replaced with
 * AccreditBindLoggedInSuccess, carrying the returned message. On failure the error goes to the
 * load state, and the screen state stays as it was.
 */
package com.zalnolio.account.presentation.page.login

import com.zalnolio.account.data.LoginRepository
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zenmerel.core.exception.AKException

class ConfirmAssociatedAccountViewModel : BaseMviViewModel<ConfirmAssociatedAccountViewModel.ConfirmAssociatedAccountState, SingleUiState>() {
    /**
     * Created on first use, so building the ViewModel makes no repository until a request is sent.
     */
    private val loginRepository: LoginRepository by lazy {
        LoginRepository()
    }

    override fun initUiState(): ConfirmAssociatedAccountState {
        // INIT is what observers see before any bind request has finished.
        return ConfirmAssociatedAccountState(ConfirmAssociatedAccountUiState.INIT)
    }


    /**
     * 绑定、已登录
     */
    fun accreditBindLoggedIn(
        code: String?,
        thirdLoginId: String?,
        thirdType: String?,
        googleIdToken: String?,
        secondConfirm: Boolean
    ) {
        // All five arguments go to the repository unchanged, nulls included; nothing here checks
        // them.
        requestDataWithFlow(showLoading = true, request = {
            loginRepository.accreditBindLoggedIn(
                code,
                thirdLoginId,
                thirdType,
                googleIdToken,
                secondConfirm
            )
        }, successCallback = {
            sendUiState {
                // A new timestamp goes into each success, so two successes with the same message
                // still compare unequal as data class values.
                copy(
                    confirmAssociatedAccountUiState = ConfirmAssociatedAccountUiState.AccreditBindLoggedInSuccess(
                        System.currentTimeMillis(),
                        it
                    )
                )
            }
        }, errorCallback = { e: AKException? ->
            sendLoadUiState(LoadUiState.Error(e))
        })
    }


    /**
     * UiState
     */
    data class ConfirmAssociatedAccountState(
        val confirmAssociatedAccountUiState: ConfirmAssociatedAccountUiState
    ) : IUiState

    /**
     * 不同Ui状态
     */
    sealed class ConfirmAssociatedAccountUiState {
        /**
         * A single shared object, since the initial state carries no data.
         */
        object INIT : ConfirmAssociatedAccountUiState()

        /**
         * 绑定到当前登录用户
         */
        data class AccreditBindLoggedInSuccess(val timestamp: Long, val message: String) :
            ConfirmAssociatedAccountUiState()
    }
}
