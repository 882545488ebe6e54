/*
 * Drives the password-reset screen: it checks the entered passwords to enable the submit button,
 * then resets the password and, only if that succeeds, logs in with the new one. Screen state goes
 * out through sendUiState, which copies PasswordSettingState with a new PasswordSettingUiState
 * value. The loading indicator and errors go out through sendLoadUiState. forgetPassword is the
 * entry point, and the private passwordLogin is reached only from its success callback.
 */
package com.zalnolio.account.presentation.page.forgetpassword

import com.zalnolio.account.data.LoginRepository
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo

class PasswordSettingViewModel :
    BaseMviViewModel<PasswordSettingViewModel.PasswordSettingState, PasswordSettingViewModel.PasswordSettingSingleUiState>() {

    /**
     * Created on first use, so a view model that never submits never builds a repository.
     */
    private val loginRepository by lazy { LoginRepository() }

    override fun initUiState(): PasswordSettingState {
        return PasswordSettingState(PasswordSettingUiState.INIT)
    }

    data class PasswordSettingSingleUiState(
        val message: String
    ) : ISingleUiState

    data class PasswordSettingState(
        val passwordSettingUiState: PasswordSettingUiState
    ) : IUiState

    /**
     * The state holds a single value of this type, so each new event replaces the previous one;
     * for example, LoginSuccess overwrites an earlier ButtonClickable.
     */
    sealed class PasswordSettingUiState {
        object INIT : PasswordSettingUiState()
        data class SUCCESS(val message: String) : PasswordSettingUiState()
        data class ButtonClickable(val clickAble: Boolean): PasswordSettingUiState()
        data class LoginSuccess(val info: AKUserInfo): PasswordSettingUiState()
        data class LoginFail(val result: String?): PasswordSettingUiState()
    }

    // The button is enabled once the password has at least 8 characters and the repeat field is filled.
    fun changeEditContent(password: String?,  passwordAgain: String?) {
        sendUiState {
            // Example: password "abcdefgh" (8 characters) with any non-empty repeat gives true,
            // while "abcdefg" (7 characters) or a null repeat gives false.
            copy(
                passwordSettingUiState =
                PasswordSettingUiState.ButtonClickable(
                    !password.isNullOrEmpty() && password.length >= 8 && !passwordAgain.isNullOrEmpty()
                )
            )
        }
    }


    // After the password is reset, logs in with the new password.
    fun forgetPassword(mobile: String, ticker: String, newPassword: String, countryCode: String) {
        // Loading is switched on here and stays on through both the reset and the following login.
        // Only this error path or passwordLogin's callbacks switch it off.
        sendLoadUiState(LoadUiState.Loading(true))
        requestDataWithFlow(
            request = {
                loginRepository.forgetPassword(mobile, ticker, newPassword, countryCode)
            },
            successCallback = {
                passwordLogin(mobile, newPassword, countryCode)
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Loading(false))
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }


    private fun passwordLogin(mobile: String, password: String, countryCode: String) {
        requestDataWithFlow(
            request = {
                loginRepository.loginByPassword(mobile, password, countryCode)
            },
            successCallback = {
                sendLoadUiState(LoadUiState.Loading(false))
                sendUiState {
                    copy(
                        passwordSettingUiState = PasswordSettingUiState.LoginSuccess(it),
                    )
                }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Loading(false))
                sendUiState {
                    // LoginFail may carry null, because the error's message is read with a safe
                    // call.
                    copy(
                        passwordSettingUiState = PasswordSettingUiState.LoginFail(it?.message),
                    )
                }
            }
        )
    }
}
