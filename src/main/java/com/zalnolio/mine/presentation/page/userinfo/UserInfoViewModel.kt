/*
 * Handles the user-info page's actions: loading and refreshing the profile, changing avatar and
 * nickname, and binding or unbinding third-party accounts. Each action calls UserInfoRepository,
 * mostly through requestDataWithFlow. On success, it copies the state with a new userInfoUiState
 * variant, so only the latest result is kept. Failures go to the load state as LoadUiState.Error
 * and leave userInfoUiState untouched. bindWX first obtains a code from WeChat, then feeds it into
 * accreditBindLoggedIn.
 */
package com.zalnolio.mine.presentation.page.userinfo

import android.content.Context
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.constant.ThirdLoginType
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.thirdlogin.ILoginResultListener
import com.zalnolio.base.presentation.thirdlogin.WXLogin
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.mine.presentation.repository.UserInfoRepository
import com.zalnolio.str.R

/**
 * 用户信息页面 ViewModel (MVI)
 */
class UserInfoViewModel : BaseMviViewModel<UserInfoState, UserInfoSingleUiState>() {

    /**
     * 微信登录实例
     */
    private var wxLogin: WXLogin? = null

    /**
     * Created lazily on first use, then shared by every action below.
     */
    private val userInfoRepository by lazy { UserInfoRepository() }

    /**
     * 初始化页面状态
     */
    override fun initUiState(): UserInfoState {
        // INIT lets observers tell that no action has produced a result yet.
        return UserInfoState(userInfoUiState = UserInfoUiState.INIT)
    }

    /**
     * 账号绑定登录
     */
    fun accreditBindLoggedIn(
        code: String?, thirdLoginId: String?, thirdType: String?,
        googleIdToken: String?, secondConfirm: Boolean
    ) {
        // The caller's arguments, secondConfirm included, pass to the repository unchanged. The
        // success message is wrapped in AccreditBindLoggedInSuccess.
        requestDataWithFlow(
            showLoading = true,
            request = {
                userInfoRepository.accreditBindLoggedIn(
                    code, thirdLoginId, thirdType, googleIdToken, secondConfirm
                )
            },
            successCallback = { msg ->
                sendUiState { copy(userInfoUiState = UserInfoUiState.AccreditBindLoggedInSuccess(msg)) }
            },
            errorCallback = { error ->
                sendLoadUiState(LoadUiState.Error(error))
            }
        )
    }

    /**
     * 解绑账号
     */
    fun accreditUnBind(thirdType: String) {
        // thirdType selects which bound account the repository removes. The returned message is
        // wrapped in AccreditUnBindSuccess.
        requestDataWithFlow(
            showLoading = true,
            request = {
                userInfoRepository.accreditUnBind(thirdType)
            },
            successCallback = { msg ->
                sendUiState { copy(userInfoUiState = UserInfoUiState.AccreditUnBindSuccess(msg)) }
            },
            errorCallback = { error ->
                sendLoadUiState(LoadUiState.Error(error))
            }
        )
    }

    /**
     * 绑定微信
     */
    fun bindWX(context: Context) {
        // One WXLogin is created on the first call and reused by later bindWX calls.
        if (wxLogin == null) {
            wxLogin = WXLogin()
        }

        wxLogin?.login(context, object : ILoginResultListener<String> {
            override fun onSuccess(data: String) {
                // The string from WeChat becomes the code argument. thirdLoginId and googleIdToken
                // are null, secondConfirm is false, and the type is ThirdLoginType.WECHAT.value.
                accreditBindLoggedIn(data, null, ThirdLoginType.WECHAT.value, null, false)
            }

            override fun onCancel() {
                // A cancel only shows a toast and sends no state.
                ToastUtil.shortToast(GlobalApp.getString(R.string.imi_wechat_send_req_cancel))
            }

            override fun onError(error: String?, errorCode: Int) {
                // A null error message shows no toast.
                error?.let { ToastUtil.shortToast(error) }
            }
        })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        // Reads the repository directly, without the request flow, loading or error handling. A
        // null result sends nothing, so the previous state remains.
        userInfoRepository.getUserInfo()?.let { userInfo ->
            sendUiState { copy(userInfoUiState = UserInfoUiState.GetUserInfoSuccess(userInfo)) }
        }
    }

    /**
     * 刷新用户信息
     */
    fun refreshUserInfo() {
        // A refresh without the loading flag. Its success reuses GetUserInfoSuccess, so the page
        // treats it like getUserInfo.
        requestDataWithFlow(
            showLoading = false,
            request = { userInfoRepository.refreshUserInfo() },
            successCallback = { userInfo ->
                sendUiState { copy(userInfoUiState = UserInfoUiState.GetUserInfoSuccess(userInfo)) }
            },
            errorCallback = { error ->
                sendLoadUiState(LoadUiState.Error(error))
            }
        )
    }

    /**
     * 更新头像
     */
    fun updateAvatar(filePath: String) {
        // The success state carries the path the repository returns, not the filePath argument.
        requestDataWithFlow(
            showLoading = true,
            request = {
                userInfoRepository.updateAvatar(filePath)
            },
            successCallback = { path ->
                sendUiState { copy(userInfoUiState = UserInfoUiState.UpdateAvatarSuccess(path)) }
            },
            errorCallback = { error ->
                sendLoadUiState(LoadUiState.Error(error))
            }
        )
    }

    /**
     * 更新昵称
     */
    fun updateNickName(nickName: String) {
        // The success state carries the name the repository returns, not the nickName argument.
        requestDataWithFlow(
            showLoading = true,
            request = {
                userInfoRepository.updateNickName(nickName)
            },
            successCallback = { name ->
                sendUiState { copy(userInfoUiState = UserInfoUiState.UpdateNickNameSuccess(name)) }
            },
            errorCallback = { error ->
                sendLoadUiState(LoadUiState.Error(error))
            }
        )
    }
}
