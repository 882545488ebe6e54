/*
 * Backs the about page, starting its state at AboutState(INIT); the user-info repository is
 * created lazily, only on first access.
 */
package com.zalnolio.mine.presentation.page.about

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.mine.presentation.repository.UserInfoRepository

class AboutViewModel : BaseMviViewModel<AboutState, AboutSingleUiState>() {
    private val userInfoRepository: UserInfoRepository by lazy { UserInfoRepository() }
    override fun initUiState(): AboutState {
        return AboutState(AboutUiState.INIT)
    }
}
