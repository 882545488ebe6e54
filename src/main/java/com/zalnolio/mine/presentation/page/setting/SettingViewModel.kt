/*
 * Drives the setting screen. Logout goes through AKAuth, and its result is passed to an optional
 * callback. File upload runs through the base class's requestDataWithFlow. Success is published as
 * UploadFileSuccess, and failure as an error load state.
 */
package com.zalnolio.mine.presentation.page.setting

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.mine.presentation.repository.UserInfoRepository
import com.zenmerel.auth.AKAuth
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException

class SettingViewModel : BaseMviViewModel<SettingState, SettingSingleUiState>() {

    /**
     * 用户信息数据仓库，用于上传文件。
     */
    private val userInfoRepository by lazy { UserInfoRepository() }

    /**
     * The screen starts in INIT until an upload succeeds.
     */
    override fun initUiState(): SettingState {
        return SettingState(settingUiState = SettingUiState.INIT)
    }

    /**
     * The callback may be null, in which case the logout result is dropped.
     */
    fun logout(callback: IAKCallback<String>?) {
        AKAuth.logout(object : IAKCallback<String> {
            override fun onSuccess(result: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailed(e: AKException?) {
                callback?.onFailed(e)
            }

        })
    }

    fun uploadFile() {
        requestDataWithFlow(true, {
            userInfoRepository.uploadFile()
        }, {
            sendUiState { copy(settingUiState = SettingUiState.UploadFileSuccess(it)) }
        }, {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }
}
