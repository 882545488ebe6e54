/*
 * Drives the forgotten-password SMS flow. sendCodePreCheck asks the repository for a pre-check. A
 * true result is published as SendCodePreCheckSuccess; false, null or an error falls back to
 * getSmsCaptcha. getSmsCaptcha, and the captcha callback in showCaptcha, move the screen state to
 * a timestamped SendCodeSuccess. sendCode reports success as a one-off single state instead, and
 * failures from requests or the captcha go out as LoadUiState.Error.
 */
package com.zalnolio.account.presentation.page.forgetpassword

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

class RetrievePasswordViewModel :
    BaseMviViewModel<RetrievePasswordViewModel.RetrievePasswordState, RetrievePasswordViewModel.RetrievePasswordSingleUiState>() {

    /**
     * Created on first use and then shared by every request method below.
     */
    private val loginRepository by lazy { LoginRepository() }

    override fun initUiState(): RetrievePasswordState {
        // The screen stays in INIT until a request or captcha callback replaces it.
        return RetrievePasswordState(RetrievePasswordUiState.INIT)
    }

    /**
     * 获取短信验证码
     */
    fun getSmsCaptcha(captchaType: Int, mobile: String, countryCode: String) {
        requestDataWithFlow(showLoading = true, request = {
            loginRepository.getSmsCaptcha(captchaType, mobile, countryCode)
        }, successCallback = {
            sendUiState {
                // The timestamp keeps two successes for the same mobile from being equal
                // data-class values.
                copy(RetrievePasswordUiState.SendCodeSuccess(System.currentTimeMillis(), mobile))
            }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    /**
     * 发送重设密码短信验证码
     */
    fun sendCode(mobile: String, countryCode: String) {
        // Unlike the other requests, success is sent as a single UI state carrying the mobile, and
        // RetrievePasswordState is left unchanged.
        requestDataWithFlow(request = {
            loginRepository.sendMobileCode(
                IAkUserManagerApi.AKCaptchaType.FORGET_PASSWORD.value,
                mobile,
                countryCode
            )
        }, successCallback = {
            sendSingleUiState(RetrievePasswordSingleUiState(mobile))
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    fun sendCodePreCheck(captchaType: Int, mobile: String, countryCode: String) {
        requestDataWithFlow(
            showLoading = true,
            request = {
                loginRepository.sendMobileCodePreCheck(
                    captchaType,
                    mobile,
                    countryCode
                )
            },
            successCallback = { result ->
                if (result == true) {
                    // Comparing with true also treats a null result as a failed check.
                    sendUiState {
                        copy(
                            RetrievePasswordUiState.SendCodePreCheckSuccess(
                                System.currentTimeMillis(),
                                result
                            )
                        )
                    }
                } else {
                    // A failed check falls back to requesting the code directly, with the same
                    // type, mobile and country code.
                    getSmsCaptcha(captchaType, mobile, countryCode)
                }
            },
            errorCallback = {
                getSmsCaptcha(captchaType, mobile, countryCode)
            }
        )
    }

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
                // This callback decides between requesting a code and treating it as already sent.
                override fun onSuccess(result: Int?) {
                    // Only 1 triggers an SMS request for the account; any other value, including
                    // null, marks the code as sent to that account.
                    if (result == 1) {
                        getSmsCaptcha(captchaType, account, countryCode)
                    } else {
                        sendUiState {
                            copy(
                                RetrievePasswordUiState.SendCodeSuccess(
                                    System.currentTimeMillis(),
                                    account
                                )
                            )
                        }
                    }
                }

                override fun onFailed(e: AKException?) {
                    // A null exception has a null errCode, so it reaches the else branch and is
                    // sent as Error(null).
                    when (e?.errCode) {
                        // Error code 5 is ignored without an error state
                        5 -> {
                        }
                        else -> sendLoadUiState(LoadUiState.Error(e))
                    }
                }
            }
        )
    }

    /**
     * The single persistent state object; its field is replaced through copy on each success.
     */
    data class RetrievePasswordState(
        val retrievePasswordUiState: RetrievePasswordUiState
    ) : IUiState

    data class RetrievePasswordSingleUiState(
        val message: String
    ) : ISingleUiState

    sealed class RetrievePasswordUiState {
        object INIT : RetrievePasswordUiState()
        data class SendCodeSuccess(val timestamp: Long, val mobile: String) :
            RetrievePasswordUiState()

        /**
         * result is only ever set to true by sendCodePreCheck.
         */
        data class SendCodePreCheckSuccess(val timestamp: Long, val result: Boolean?): RetrievePasswordUiState()
    }

}
