/*
 * Runs the login screen's state for password login and third-party authorized login. Text edits
 * set whether the login button is clickable. Both login calls go through requestDataWithFlow with
 * the loading indicator shown: a success replaces the screen state, while a failure is sent as a
 * load error. WeChat login first gets a code from WXLogin, then passes it into the same
 * authorized-login request with the WeChat type.
 */
package com.zalnolio.account.presentation.page.login

import android.content.Context
import com.zalnolio.account.data.LoginRepository
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.constant.ThirdLoginType
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.thirdlogin.ILoginResultListener
import com.zalnolio.base.presentation.thirdlogin.WXLogin
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R
import com.zenmerel.core.iot.model.AKUserInfo

class PasswordLoginViewModel :
    BaseMviViewModel<PasswordLoginViewModel.PasswordLoginState, PasswordLoginViewModel.PasswordLoginSingleUiState>() {

    /**
     * There is only one field, so each sendUiState swaps the whole screen state; for example, a
     * SUCCESS replaces an earlier ButtonClickable.
     */
    data class PasswordLoginState(
        val passwordLoginUiState: PasswordLoginUiState
    ) : IUiState

    sealed class PasswordLoginUiState {
        data class ButtonClickable(val clickAble: Boolean) : PasswordLoginUiState()
        data class SUCCESS(val info: AKUserInfo) : PasswordLoginUiState()
        data class ThirdAccreditLoginSUCCESS(
            val info: AKUserInfo,
            /** 回调时间戳，用毫秒时间戳 */
            val timestamp: Long, val thirdType: String?
        ) : PasswordLoginUiState()

        object INIT : PasswordLoginUiState()
    }

    data class PasswordLoginSingleUiState(
        val message: String
    ) : ISingleUiState

    /**
     * The repository is created on the first login request and then shared by both login calls.
     */
    private val loginRepository: LoginRepository by lazy {
        LoginRepository()
    }
    /**
     * It is created on the first wxLogin call and reused after that.
     */
    private var wxLogin: WXLogin? = null

    override fun initUiState(): PasswordLoginState {
        return PasswordLoginState(PasswordLoginUiState.INIT)
    }

    fun changeEditContent(mobile: String?, password: String?) {
        // Null and empty both count as missing. For example, mobile "138" with password "" gives
        // ButtonClickable(false), and it becomes true only when both have text.
        sendUiState {
            copy(
                passwordLoginUiState = PasswordLoginUiState.ButtonClickable(
                    mobile != null && mobile.isNotEmpty() && password != null && password.isNotEmpty()
                )
            )
        }
    }

    fun passwordLogin(
        mobile: String,
        password: String,
        countryCode: String
    ) {
        requestDataWithFlow(
            showLoading = true,
            request = {
                loginRepository.loginByPassword(mobile, password, countryCode)
            },
            successCallback = { info ->
                sendUiState {
                    copy(
                        passwordLoginUiState = PasswordLoginUiState.SUCCESS(
                            info
                        )
                    )
                }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * code, thirdType and googleIdToken go to the repository as they are, and thirdType is also
     * copied into the success state.
     */
    fun thirdAccreditLogin(code: String?, thirdType: String?, googleIdToken: String?) {
        requestDataWithFlow(
            showLoading = true,
            request = {
                loginRepository.thirdAccreditLogin(code, thirdType, googleIdToken)
            },
            successCallback = { info ->
                sendUiState {
                    copy(
                        passwordLoginUiState = PasswordLoginUiState.ThirdAccreditLoginSUCCESS(
                            info = info,
                            timestamp = System.currentTimeMillis(),
                            thirdType = thirdType
                        )
                    )
                }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /** 工具方法，微信登录 */
    fun wxLogin(context: Context) {
        if (wxLogin == null) {
            wxLogin = WXLogin()
        }
        wxLogin?.login(context, object : ILoginResultListener<String> {
            override fun onSuccess(data: String) {
                // The code WeChat returns is used as the authorization code, and no Google token
                // is sent.
                thirdAccreditLogin(data, ThirdLoginType.WECHAT.value, null)
            }

            override fun onError(error: String?, errorCode: Int) {
                // A null error message shows no toast.
                error?.let { ToastUtil.shortToast(it) }
            }

            override fun onCancel() {
                ToastUtil.shortToast(GlobalApp.getString(R.string.imi_wechat_send_req_cancel))
            }
        })
    }

}
