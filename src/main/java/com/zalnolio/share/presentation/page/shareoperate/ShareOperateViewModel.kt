/*
 * Drives the share-operate screen: it starts in INIT, and each public call runs one repository
 * request through requestDataWithFlow. A success replaces shareOperateUIState in a copied
 * ShareOperateState, so the newest response overwrites whichever state came before. A failure is
 * sent separately as LoadUiState.Error and leaves the UI state as it was.
 */
package com.zalnolio.share.presentation.page.shareoperate

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.share.data.repository.ShareRepositoryImpl
import org.koin.java.KoinJavaComponent.inject

class ShareOperateViewModel : BaseMviViewModel<ShareOperateState, ISingleUiState>() {

    /**
     * The repository is resolved lazily through Koin on first use, as the concrete implementation
     * class.
     */
    private val shareRepository: ShareRepositoryImpl by inject(ShareRepositoryImpl::class.java)

    override fun initUiState(): ShareOperateState = ShareOperateState(
        shareOperateUIState = ShareOperateUIState.INIT
    )

    /**
     * 查询最近使用的联系人
     */
    fun getRecentUserList() {
        // Runs without the loading flag, unlike the batch share below.
        requestDataWithFlow(
            showLoading = false,
            request = {
                shareRepository.getRecentUserList()
            },
            successCallback = { userList ->
                sendUiState { copy(shareOperateUIState = ShareOperateUIState.GetRecentUserList(userList)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * 批量分享设备给用户
     */
    fun batchShareDeviceToUser(
        account: String? = null,
        countryCode: String? = null,
        identityId: String? = null,
        iotIds: List<String>?,
    ) {
        // All four arguments reach the repository unchanged, including nulls, and the loading flag
        // is set here.
        requestDataWithFlow(
            showLoading = true,
            request = {
                shareRepository.batchShareDeviceToUser(
                    account = account,
                    countryCode = countryCode,
                    identityId = identityId,
                    iotIds = iotIds
                )
            },
            successCallback = { result ->
                sendUiState { copy(shareOperateUIState = ShareOperateUIState.BatchShareDeviceToUser(result)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }
}
