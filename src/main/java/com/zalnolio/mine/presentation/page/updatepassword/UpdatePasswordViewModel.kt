/*
 * Drives the password-update screen: sending captchas, a pre-check before sending an SMS code, a
 * captcha dialog, refreshing user info and submitting the new password. Each network call goes
 * through requestDataWithFlow with a repository lambda. Success copies a new UpdatePasswordUiState
 * into the state, and failure becomes LoadUiState.Error. The pre-check and the dialog can both end
 * in getSmsCaptcha, so one screen action may issue a second request.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import android.app.Activity
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.browser.codeprotect.CodeProtectUtils
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.mine.presentation.repository.UserInfoRepository
import com.zalnolio.str.R
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException

class UpdatePasswordViewModel : BaseMviViewModel<UpdatePasswordState, UpdatePasswordSingleUiState>() {
    /**
     * The repository is built on the first request, not when the view model is created.
     */
    private val userInfoRepository by lazy { UserInfoRepository() }

    override fun initUiState(): UpdatePasswordState {
        return UpdatePasswordState(UpdatePasswordUiState.INIT)
    }

    fun getSmsCaptcha(captchaType: Int, mobile: String, countryCode: String) {
        requestDataWithFlow(true, {
            userInfoRepository.getSmsCaptcha(captchaType, mobile, countryCode)
        }, successCallback = {
            sendUiState { copy(updatePasswordUiState = UpdatePasswordUiState.SEND_CAPTCHA_SUCCESS(System.currentTimeMillis(), it)) }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    fun getUserInfo() {
        requestDataWithFlow(true, {
            userInfoRepository.refreshUserInfo()
        }, successCallback = {
            sendUiState { copy(updatePasswordUiState = UpdatePasswordUiState.GetUserInfoSuccess(it)) }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    fun sendCaptcha(captchaType: Int, accountType: Int, countryCode: String?, account: String?) {
        // A null or empty account posts the phone-entry hint as a one-off event and sends no
        // request.
        if (account.isNullOrEmpty()) {
            sendSingleUiState(UpdatePasswordSingleUiState(GlobalApp.getString(R.string.imi_login_phone_edit_hint)))
            return
        }
        requestDataWithFlow(showLoading = true, request = {
            userInfoRepository.sendCaptcha(captchaType, accountType, countryCode, account)
        }, successCallback = {
            sendUiState { copy(updatePasswordUiState = UpdatePasswordUiState.SEND_CAPTCHA_SUCCESS(System.currentTimeMillis(), it)) }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    fun sendCodePreCheck(captchaType: Int, mobile: String, countryCode: String) {
        requestDataWithFlow(true, {
            userInfoRepository.sendMobileCodePreCheck(captchaType, mobile, countryCode)
        }, successCallback = {
            if (it) sendUiState { copy(updatePasswordUiState = UpdatePasswordUiState.SendCodePreCheckSuccess(System.currentTimeMillis(), it)) }
            // 预检未通过时直接请求短信验证码
            else getSmsCaptcha(captchaType, mobile, countryCode)
        }, errorCallback = {
            // 预检失败时也直接请求短信验证码
            getSmsCaptcha(captchaType, mobile, countryCode)
        })
    }

    fun showCaptcha(
        context: Activity?,
        userId: String,
        captchaType: Int,
        accountType: Int,
        countryCode: String,
        account: String,
    ) {
        // The dialog callback does not go through requestDataWithFlow, so no loading state is
        // posted for it.
        CodeProtectUtils.showCaptcha(context, userId, captchaType, accountType, countryCode, account, object : IAKCallback<Int> {
            override fun onSuccess(result: Int?) {
                // Only a result of exactly 1 triggers an SMS request. Any other value, null
                // included, posts SEND_CAPTCHA_SUCCESS with the account as its payload.
                if (result == null || result != 1) {
                    sendUiState { copy(updatePasswordUiState = UpdatePasswordUiState.SEND_CAPTCHA_SUCCESS(System.currentTimeMillis(), account)) }
                } else {
                    getSmsCaptcha(captchaType, account, countryCode)
                }
            }

            override fun onFailed(e: AKException?) {
                val errCode = e?.errCode
                // 错误码 5 不提示错误
                if (errCode == null || errCode != 5) {
                    sendLoadUiState(LoadUiState.Error(e))
                }
            }
        })
    }

    fun updatePassword(account: String, accountType: Int, captcha: String, newPassword: String, countryCode: String?) {
        // This is the only request here that passes false for the loading flag.
        requestDataWithFlow(false, {
            userInfoRepository.updatePassword(account, accountType, captcha, newPassword, countryCode)
        }, successCallback = {
            sendUiState { copy(updatePasswordUiState = UpdatePasswordUiState.UPDATE_PASSWORD_SUCCESS(it)) }
        }, errorCallback = {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

}
