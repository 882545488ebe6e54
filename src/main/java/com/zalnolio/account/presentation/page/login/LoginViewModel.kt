/*
 * Drives the login screen. Each public method starts a repository call or a captcha or WeChat
 * flow, then reports the outcome in one of three ways: by replacing the single LoginUiState inside
 * LoginState, by a one-off LoginSingleUiState, or by an error load state. sendCodePreCheck,
 * showCaptcha and wxLogin chain into getSmsCaptcha or thirdAccreditLogin, so several entry points
 * end in the same success states. Success states carry System.currentTimeMillis(), so two results
 * for the same mobile still compare unequal. The repository and the WeChat helper are created on
 * first use and kept afterwards.
 */
package com.zalnolio.account.presentation.page.login

import android.app.Activity
import android.content.Context
import com.zalnolio.account.data.LoginRepository
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.constant.ThirdLoginType
import com.zalnolio.base.presentation.browser.codeprotect.CodeProtectUtils
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.IUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.thirdlogin.ILoginResultListener
import com.zalnolio.base.presentation.thirdlogin.WXLogin
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R
import com.zenmerel.auth.api.IAkUserManagerApi
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo

class LoginViewModel : BaseMviViewModel<LoginViewModel.LoginState, LoginViewModel.LoginSingleUiState>(){

    /**
     * Holds only the current LoginUiState, and the sendUiState blocks below replace it through
     * copy.
     */
    data class LoginState(val loginUiState: LoginUiState) : IUiState

    data class LoginSingleUiState(val message: String) : ISingleUiState

    private val loginRepository by lazy { LoginRepository() }

    sealed class LoginUiState {
        object INIT : LoginUiState()
        data class SendCodeSuccess(val timestamp: Long,val mobile:String) : LoginUiState()
        data class SendCodePreCheckSuccess(val timestamp: Long,val result:Boolean?) : LoginUiState()
        data class ThirdAccreditLoginSUCCESS(val info:AKUserInfo,val timestamp: Long,val thirdType:String?) : LoginUiState()
    }

    /**
     * Starts in INIT, so no send-code or login result is visible before a request completes.
     */
    override fun initUiState(): LoginState {
        return LoginState(LoginUiState.INIT)
    }

    fun getSmsCaptcha(captchaType: Int, mobile: String, countryCode: String){
        requestDataWithFlow(true,
            { loginRepository.getSmsCaptcha(captchaType, mobile, countryCode) }, {
                // The mobile stored in the state is the argument passed in, not a value taken from
                // the response.
                sendUiState {
                    copy(
                        LoginUiState.SendCodeSuccess(System.currentTimeMillis(),mobile)
                    )
                }
            }, {
                sendLoadUiState(LoadUiState.Error(it))
            })
    }

    fun sendCode(mobile: String, countryCode: String) {
        requestDataWithFlow(true,
            { loginRepository.sendMobileCode(IAkUserManagerApi.AKCaptchaType.LOGIN.value, mobile, countryCode) }, {
                // Success is reported only as a one-off single state whose message field carries
                // the mobile number, and LoginUiState is left unchanged.
                sendSingleUiState(LoginSingleUiState(mobile))
            }, {
                sendLoadUiState(LoadUiState.Error(it))
            })
    }

    fun sendCodePreCheck(captchaType: Int, mobile: String, countryCode: String){
        // A true pre-check emits SendCodePreCheckSuccess, so its result field is always true
        // there. A false result or any failure falls back to getSmsCaptcha with the same
        // arguments, so pre-check errors never reach the error load state directly.
        requestDataWithFlow(true,
            { loginRepository.sendMobileCodePreCheck(captchaType, mobile, countryCode) }, { result ->
                if (result) {
                    sendUiState {
                        copy(
                            LoginUiState.SendCodePreCheckSuccess(System.currentTimeMillis(),result)
                        )
                    }
                } else {
                    getSmsCaptcha(captchaType, mobile, countryCode)
                }
            }, {
                getSmsCaptcha(captchaType, mobile, countryCode)
            })
    }

    fun showCaptcha(
        context: Activity?,
        userId: String,
        captchaType: Int,
        accountType: Int,
        countryCode: String,
        account: String) {
        CodeProtectUtils.showCaptcha(context, userId, captchaType, accountType, countryCode, account, object : IAKCallback<Int> {
            override fun onSuccess(result: Int?) {
                // A result of 1 requests an SMS captcha, and SendCodeSuccess appears only after
                // that request succeeds. Any other value, including null or 0, emits
                // SendCodeSuccess at once with the account.
                if (result != null && result == 1) {
                    getSmsCaptcha(captchaType,account, countryCode)
                } else {
                    sendUiState {
                        copy(
                            LoginUiState.SendCodeSuccess(System.currentTimeMillis(),account)
                        )
                    }
                }

            }
            override fun onFailed(e: AKException?) {//失败
                if (e?.errCode != 5) {//错误码5不提示
                    sendLoadUiState(LoadUiState.Error(e))
                }
            }
        })
    }

    /**
     * On success, emits the returned user info together with the thirdType passed in, which may be
     * null.
     */
    fun thirdAccreditLogin(code: String?, thirdType: String?, googleIdToken: String?){
        requestDataWithFlow(true,
            { loginRepository.thirdAccreditLogin(code, thirdType, googleIdToken) }, { info ->
                sendUiState {
                    copy(
                        LoginUiState.ThirdAccreditLoginSUCCESS(info,System.currentTimeMillis(),thirdType)
                    )
                }
            }, {
                sendLoadUiState(LoadUiState.Error(it))
            })
    }

    /**
     * Created on the first wxLogin call and reused by later calls.
     */
    private var wxLogin: WXLogin? = null
    fun wxLogin(context: Context){
        if (wxLogin == null) {
            wxLogin = WXLogin()
        }
        wxLogin?.login(context, object : ILoginResultListener<String> {
            override fun onSuccess(data: String) {
                // The WeChat result string is passed as the authorization code, with the WECHAT
                // type and no Google token.
                thirdAccreditLogin(data,ThirdLoginType.WECHAT.value,null)
            }

            override fun onCancel() {
                ToastUtil.shortToast(GlobalApp.getString(R.string.imi_wechat_send_req_cancel))
            }

            // A null error message shows no toast, and errorCode is not used.
            override fun onError(error: String?, errorCode: Int) {
                error?.let {
                    ToastUtil.shortToast(it)
                }
            }
        })
    }
}
