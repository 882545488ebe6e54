/*
 * Applies each update-password UI state to the fragment. It fills in user details, starts or stops
 * captchaSendView, or shows the captcha. After a successful update it clears the account, the
 * cache and the login. Any unlisted state shows a generic failure toast.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import com.zalnolio.base.ext.toast
import com.zalnolio.base.utils.CacheManageUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.independent.helper.LoginIndependentHelper
import com.zalnolio.str.R
import com.zenmerel.auth.AKAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class UpdatePasswordUiStateCollector(
    private val scope: CoroutineScope,
    private val fragment: UpdatePasswordFragment
) : FlowCollector<UpdatePasswordUiState> {
    override suspend fun emit(state: UpdatePasswordUiState) {
        when (state) {
            is UpdatePasswordUiState.INIT -> {}
            is UpdatePasswordUiState.GetUserInfoSuccess -> {
                fragment.userInfo = state.userInfo
                // The safe calls leave countryCode and account null when the stored user info is
                // null.
                fragment.countryCode = fragment.userInfo?.countryCode
                fragment.account = fragment.userInfo?.phone
                fragment.b.accountEditText.setText(fragment.account)
                fragment.apply { getDefaultCountryCode() }
            }

            is UpdatePasswordUiState.SEND_CAPTCHA_SUCCESS -> { fragment.b.captchaSendView.start() }
            is UpdatePasswordUiState.SendCodePreCheckSuccess -> { fragment.showCaptcha() }
            is UpdatePasswordUiState.UPDATE_PASSWORD_SUCCESS -> {
                fragment.b.captchaSendView.stop()
                ToastUtil.shortToast(R.string.imi_modify_password_success)
                // LogoutCallback signals logout and navigates home on either callback outcome, so
                // this page is left whether or not clearing succeeds.
                AKAuth.clearAccount(LogoutCallback(fragment))
                CacheManageUtil.clearCache()
                LoginIndependentHelper.performLogout()
            }

            else -> fragment.toast("update password failed!")
        }
    }

}
