/*
 * Loads the devices that can be shared through the Koin-injected repository and publishes them as
 * page state. A failed request is reported as a load error state instead.
 */
package com.zalnolio.share.presentation.page.mineshare

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.share.data.repository.ShareRepositoryImpl
import org.koin.java.KoinJavaComponent

class MineShareDevicesViewModel : BaseMviViewModel<MineShareDevicesState, SingleUiState>() {
    private val shareRepositoryImpl: ShareRepositoryImpl by KoinJavaComponent.inject(
        ShareRepositoryImpl::class.java
    )

    override fun initUiState(): MineShareDevicesState {
        return MineShareDevicesState(MineShareDevicesUiState.INIT)
    }


    /**
     * When isRefresh is true, the loading indicator is suppressed; the default first load passes
     * false and shows it.
     */
    fun getCanShareDeviceList(isRefresh: Boolean = false) {
        requestDataWithFlow(
            showLoading = !isRefresh,
            request = {
                shareRepositoryImpl.getCanShareDeviceList()
            },
            successCallback = {
                if (it.isEmpty()) {
                    // An empty list also sends the finish_refresh single event, but the list state
                    // is still updated afterwards, so the page receives the empty list too.
                    sendSingleUiState(SingleUiState("finish_refresh"))
                }
                sendUiState {
                    copy(mineShareDevicesUiState = MineShareDevicesUiState.GetCanShareDeviceList(it))
                }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }
}
