/*
 * ViewModel for the law info screen on the MVI base; initUiState gives the starting state with
 * aboutUiState set to INIT, and the repository is built lazily on first use.
 */
package com.zalnolio.mine.presentation.page.lawinfo

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.mine.presentation.repository.UserInfoRepository

class LawInfoViewModel : BaseMviViewModel<LawInfoState, LawInfoSingleUiState>() {

    private val userInfoRepository: UserInfoRepository by lazy { UserInfoRepository() }

    /**
     * 初始化状态
     */
    override fun initUiState(): LawInfoState {
        return LawInfoState(aboutUiState = LawInfoUiState.INIT)
    }

}
