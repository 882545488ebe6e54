/*
 * Loads one device's sharing details and removes an invitation-to-share mapping, each through the
 * repository, and publishes the outcome as a new ShareDeviceDetailState. Both calls run through
 * requestDataWithFlow with the loading indicator shown. On success only shareDeviceDetailUIState
 * is replaced via copy. On failure the error goes out as LoadUiState.Error and the page state
 * stays as it was.
 */
package com.zalnolio.share.presentation.page.shareoperate

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.share.data.repository.ShareRepositoryImpl
import org.koin.java.KoinJavaComponent

/**
 * 设备分享详情ViewModel
 */
class ShareDeviceDetailViewModel : BaseMviViewModel<ShareDeviceDetailState, ISingleUiState>() {

    /**
     * Resolved lazily from Koin, so the repository is looked up on first use.
     */
    private val shareRepository: ShareRepositoryImpl by KoinJavaComponent.inject(ShareRepositoryImpl::class.java)

    override fun initUiState(): ShareDeviceDetailState {
        // The page stays in INIT until a request succeeds.
        return ShareDeviceDetailState(ShareDeviceDetailUIState.INIT)
    }

    /**
     * 获取设备分享详情
     */
    fun getShareDeviceDetail(iotId: String?) {
        // A null iotId is handed to the repository unchanged.
        requestDataWithFlow(
            showLoading = true,
            request = { shareRepository.getShareDeviceDetail(iotId) },
            successCallback = { info ->
                sendUiState { copy(shareDeviceDetailUIState = ShareDeviceDetailUIState.GetShareDeviceDetail(info)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            },
        )
    }

    /**
     * 移除邀请和分享映射
     */
    fun removeInvitationAndShareMapping(id: Int, iotId: String?, identityId: String?) {
        // The success state carries the current time, so two removals that return the same string
        // are not equal. For example, (1000, r) and (2500, r) differ, and the second one is still
        // emitted.
        requestDataWithFlow(
            showLoading = true,
            request = { shareRepository.removeInvitationAndShareMapping(id, iotId, identityId) },
            successCallback = { result ->
                sendUiState { copy(shareDeviceDetailUIState = ShareDeviceDetailUIState.RemoveInvitationAndShareMappingSuccess(System.currentTimeMillis(), result)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }
}
