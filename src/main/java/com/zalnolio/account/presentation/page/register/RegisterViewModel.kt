/*
 * Drives the registration screen by running repository calls through requestDataWithFlow and
 * turning each result into a new RegisterState or a LoadUiState. A successful registration leads
 * straight into a password login with the same mobile, password and country code, so the final
 * outcome is LoginSuccess or LoginFail. Sending a code can go through a pre-check, a captcha
 * dialog and getSmsCaptcha. Every path that succeeds ends in SendCodeSuccess or
 * SendCodePreCheckSuccess, stamped with the current time.
 */
package com.zalnolio.account.presentation.page.register

import android.app.Activity
import com.zalnolio.account.data.LoginRepository
import com.zalnolio.base.presentation.browser.codeprotect.CodeProtectUtils
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zenmerel.auth.api.IAkUserManagerApi
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo

class RegisterViewModel :
    BaseMviViewModel<RegisterViewModel.RegisterState, RegisterViewModel.RegisterSingleUiState>() {

    /**
     * Created on first use, so building the view model makes no repository until a request runs.
     */
    private val loginRepository: LoginRepository by lazy { LoginRepository() }


    /**
     * The screen starts in INIT before any request has produced a result.
     */
    override fun initUiState(): RegisterState {
        return RegisterState(RegisterUiState.INIT)
    }

    /**
     * Only called from registerAccount's success path. Both callbacks clear the Loading(true) that
     * registerAccount set before publishing the login outcome.
     */
    private fun passwordLogin(mobile: String, password: String,countryCode: String) {
        requestDataWithFlow(false, request = {
            loginRepository.loginByPassword(mobile, password, countryCode)
        }, successCallback = {
            sendLoadUiState(LoadUiState.Loading(false))
            sendUiState {
                copy(registerUiState = RegisterUiState.LoginSuccess(it))
            }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Loading(false))
            sendUiState {
                // The stored message is null when the error is null or has no message.
                copy(registerUiState = RegisterUiState.LoginFail(it?.message))
            }
        })
    }

    fun getSmsCaptcha(
        captchaType: Int,
        mobile: String,
        countryCode: String
    ) {
        requestDataWithFlow(true, request = {
            loginRepository.getSmsCaptcha(
                captchaType,
                mobile,
                countryCode
            )
        }, successCallback = {
            sendUiState {
                // The timestamp makes two sends with the same message unequal data class values,
                // so a repeated send still yields a new state.
                copy(registerUiState = RegisterUiState.SendCodeSuccess(System.currentTimeMillis(), it))
            }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    fun registerAccount(
        mobile: String,
        code: String,
        password: String,
        countryCode: String
    ) {
        // Loading is turned on here and stays on through the chained login. It is cleared only in
        // the error branch below or in passwordLogin's callbacks.
        sendLoadUiState(LoadUiState.Loading(true))
        // On success the registration result itself is ignored. Only the input values are reused
        // for the login.
        requestDataWithFlow(false, request = {
            loginRepository.registerAccount(
                mobile,
                code,
                password,
               countryCode
            )
        }, successCallback = {
            passwordLogin(mobile, password,countryCode)
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Loading(false))
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    /**
     * Unlike getSmsCaptcha, the captcha type is fixed to REGISTER rather than passed in.
     */
    fun sendCode(mobile:String,countryCode: String) {
        requestDataWithFlow(true, request = {
            loginRepository.sendMobileCode(
                IAkUserManagerApi.AKCaptchaType.REGISTER.value,
                mobile,
                countryCode
            )
        }, successCallback = {
            sendUiState {
                copy(registerUiState = RegisterUiState.SendCodeSuccess(System.currentTimeMillis(), it))
            }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }


    /**
     * Only a result of exactly true publishes SendCodePreCheckSuccess. False, null or an error all
     * fall back to getSmsCaptcha with the same three arguments.
     */
    fun sendCodePreCheck(captchaType: Int, mobile: String, countryCode: String) {
        requestDataWithFlow(true, request = {
            loginRepository.sendMobileCodePreCheck(captchaType, mobile, countryCode)
        }, successCallback = {
            if (it == true) {
                sendUiState {
                    // Here the stored result can only be true, because of the check above.
                    copy(registerUiState = RegisterUiState.SendCodePreCheckSuccess(System.currentTimeMillis(), it))
                }
            } else {
                getSmsCaptcha(captchaType, mobile, countryCode)
            }
        }, errorCallback = {
            getSmsCaptcha(captchaType, mobile, countryCode)
        })
    }

    fun showCaptcha(
        context: Activity?,
        userId: String,
        captchaType: Int,
        accountType: Int,
        countryCode: String,
        account: String
    ) {
        // Only a result of exactly 1 triggers getSmsCaptcha. Any other value, including null,
        // publishes SendCodeSuccess with the account as its message.
        CodeProtectUtils.showCaptcha(context, userId, captchaType, accountType, countryCode, account,object : IAKCallback<Int> {
            override fun onSuccess(data: Int?) {
                if (data != null && data == 1) {
                    getSmsCaptcha(captchaType, account, countryCode)
                } else {
                    sendUiState {
                        copy(registerUiState = RegisterUiState.SendCodeSuccess(System.currentTimeMillis(), account))
                    }
                }
            }

            override fun onFailed(exception: AKException?) {
                // Error code 5 is not reported. A null exception makes errCode null, which is not
                // 5, so Error(null) is sent.
                if (exception?.errCode != 5) {
                    sendLoadUiState(LoadUiState.Error(exception))
                }
            }
        })
    }

    data class RegisterSingleUiState(
        val message: String
    ) : ISingleUiState

    /**
     * 注册页面 根据不同的状态显示不同的页面
     */
    data class RegisterState(
        val registerUiState: RegisterUiState
    ) : IUiState

    /**
     * The variants the register page switches on. Each request outcome replaces the single
     * registerUiState field through copy.
     */
    sealed class RegisterUiState {

        object INIT : RegisterUiState()

        data class SendCodeSuccess(val timestamp: Long, val message: String) : RegisterUiState()
        data class SendCodePreCheckSuccess(val timestamp: Long, val result: Boolean?) :
            RegisterUiState()

        data class LoginSuccess(val result: AKUserInfo) : RegisterUiState()

        data class LoginFail(val result: String?) : RegisterUiState()
    }
}
