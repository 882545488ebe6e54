/*
 * Drives verification-code login for a phone number by calling LoginRepository through the base
 * class's requestDataWithFlow and mapping each result to a new LoginUiState, a one-shot ticket
 * event, or a LoadUiState error. sendCodePreCheck falls back to getSmsCaptcha when the check
 * returns false or fails. showCaptcha passes a CodeProtectUtils result either to getSmsCaptcha or
 * straight to a SendCodeSuccess state. The success states carry System.currentTimeMillis(), so two
 * equal results sent at different times give unequal data-class states.
 */
package com.zalnolio.account.presentation.page.login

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

/**
 * 验证码登录ViewModel
 */
class LoginVerificationCodeViewModel :
    BaseMviViewModel<LoginVerificationCodeViewModel.LoginVerificationCodeState, LoginVerificationCodeViewModel.LoginVerificationCodeSingleUiState>() {
    // 登录仓库类
    private val loginRepository: LoginRepository by lazy { LoginRepository() }

    /**
     * The screen starts in INIT, meaning no code has been sent and no login has happened yet.
     */
    override fun initUiState(): LoginVerificationCodeState {
        return LoginVerificationCodeState(LoginUiState.INIT)
    }

    /**
     * 获取短信验证码
     */
    fun getSmsCaptcha(captchaType: Int, mobile: String, countryCode: String) {
        // The second lambda handles success and the third handles failure; showLoading true shows
        // the loading indicator while the request runs.
        requestDataWithFlow(showLoading = true, {
            loginRepository.getSmsCaptcha(captchaType, mobile, countryCode)
        }, {
            // The string returned by the repository becomes the state's result, stamped with the
            // current time.
            sendUiState { copy(loginUiState = LoginUiState.SendCodeSuccess(System.currentTimeMillis(), it)) }
        },{
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    /**
     * 登录
     */
    fun login(mobile: String, captcha: String, countryCode: String) {
        requestDataWithFlow(showLoading = true, {
            loginRepository.captchaLogin(mobile, captcha, countryCode)
        }, {
            sendUiState { copy(loginUiState = LoginUiState.LoginSuccess(it)) }
        },{
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    /**
     * 发送验证码
     */
    fun sendCode(captchaType: Int, mobile: String, countryCode: String) {
        // Unlike getSmsCaptcha, this passes false for showLoading, so no loading indicator is
        // shown while the code is sent.
        requestDataWithFlow(false, {
            loginRepository.sendMobileCode(captchaType, mobile, countryCode)
        }, { result ->
            // 验证码发放成功
            sendUiState { copy(loginUiState = LoginUiState.SendCodeSuccess(System.currentTimeMillis(), result)) }
        }, {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    /**
     * 手机号检查
     */
    fun sendCodePreCheck(captchaType: Int, mobile: String, countryCode: String) {
        requestDataWithFlow(showLoading = true, {
            loginRepository.sendMobileCodePreCheck(captchaType, mobile, countryCode)
        }, {
            // A true check is stored as SendCodePreCheckSuccess; for example, false for a number
            // leads to getSmsCaptcha with the same three arguments, which emits SendCodeSuccess if
            // that succeeds.
            if (it) {
                sendUiState {
                    copy(
                        loginUiState = LoginUiState.SendCodePreCheckSuccess(
                            System.currentTimeMillis(),
                            result = it
                        )
                    )
                }
            } else {
                getSmsCaptcha(captchaType, mobile, countryCode)
            }
        }, {
            // A failed pre-check is not reported: it takes the same fallback as a false result and
            // requests the SMS code anyway.
            getSmsCaptcha(captchaType, mobile, countryCode)
        })
    }

    /**
     * 展示验证码
     */
    fun showCaptcha(
        context: Activity?,
        userId: String,
        captchaType: Int,
        accountType: Int,
        countryCode: String,
        account: String
    ) {
        CodeProtectUtils.showCaptcha(
            context,
            userId,
            captchaType,
            accountType,
            countryCode,
            account,
            object : IAKCallback<Int> {
                override fun onSuccess(data: Int?) {
                    // Only the value 1 triggers a repository request; any other value, null
                    // included, moves to SendCodeSuccess using the account as the result, without
                    // sending anything.
                    if (data == 1) {
                        // 结果为1时获取短信验证码
                        getSmsCaptcha(
                            captchaType = captchaType,
                            mobile = account,
                            countryCode = countryCode
                        )
                    } else {
                        sendUiState {
                            copy(
                                loginUiState = LoginUiState.SendCodeSuccess(
                                    System.currentTimeMillis(), account
                                )
                            )
                        }
                    }
                }

                // An errCode of 5 is dropped silently. A null error has a null errCode, which is
                // not 5, so it is still reported as Error(null).
                override fun onFailed(error: AKException?) {
                    // 错误码5不提示
                    if (error?.errCode != 5) {
                        sendLoadUiState(LoadUiState.Error(error))
                    }
                }
            })
    }

    /**
     * 校验验证码
     */
    fun verifyCaptcha(mobile: String, captcha: String, countryCode: String) {
        requestDataWithFlow(false, {
            // The captcha type is always FORGET_PASSWORD here, whatever flow called this.
            loginRepository.verifyCaptcha(IAkUserManagerApi.AKCaptchaType.FORGET_PASSWORD.value, mobile, captcha, countryCode)
        }, {
            // The ticket goes out as a single UI event and is not kept in
            // LoginVerificationCodeState.
            sendSingleUiState(
                LoginVerificationCodeSingleUiState(
                    it.ticket
                )
            )
        }, {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    data class LoginVerificationCodeState(val loginUiState: LoginUiState) :
        IUiState

    data class LoginVerificationCodeSingleUiState(val ticket: String?) : ISingleUiState

    /**
     * The screen's states are INIT, pre-check passed, code sent, or logged in with the returned
     * user info.
     */
    sealed class LoginUiState {
        object INIT : LoginUiState()
        data class SendCodePreCheckSuccess(
            val timestamp: Long,
            val result: Boolean?
        ) : LoginUiState()

        data class SendCodeSuccess(
            val timestamp: Long,
            val result: String,
        ) : LoginUiState()

        data class LoginSuccess(val userInfo: AKUserInfo) : LoginUiState()
    }
}
