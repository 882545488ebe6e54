/*
 * Loads received share invitations and processes a single invitation through the injected
 * ShareRepositoryImpl, using requestDataWithFlow. On success it replaces
 * invitationHistoryRecordUIState with a timestamped result. Failures are sent as
 * LoadUiState.Error. The state starts at INIT until one of the two calls succeeds.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.share.data.repository.ShareRepositoryImpl
import org.koin.java.KoinJavaComponent

class InvitationHistoryRecordViewModel :
    BaseMviViewModel<InvitationHistoryRecordState, ISingleUiState>() {

    /**
     * Resolved lazily from Koin on first use.
     */
    private val shareRepository: ShareRepositoryImpl by KoinJavaComponent.inject(ShareRepositoryImpl::class.java)

    override fun initUiState(): InvitationHistoryRecordState {
        return InvitationHistoryRecordState(InvitationHistoryRecordUIState.INIT)
    }

    fun getReceivedInvitationHistoryList(isRefresh: Boolean = false) {
        // The first argument is !isRefresh, so a refresh passes false and a normal load passes
        // true.
        requestDataWithFlow(
            !isRefresh,
            {
                shareRepository.getReceivedInvitationHistoryList()
            },
            {
                // An empty list also sends the "finish_refresh" single event. The empty list state
                // is still emitted after it.
                if (it.isEmpty()) {
                    sendSingleUiState(SingleUiState("finish_refresh"))
                }
                sendUiState {
                    copy(
                        invitationHistoryRecordUIState = InvitationHistoryRecordUIState.GetReceivedInvitationHistoryList(
                            timestamp = System.currentTimeMillis(),
                            list = it,
                        )
                    )
                }
            },
            {
                sendLoadUiState(LoadUiState.Error(it))
            },
        )
    }

    fun processInvitation(id: Int, invitationStatus: Int?) {
        // The first argument is always true here. invitationStatus may be null and is passed
        // through unchanged.
        requestDataWithFlow(
            true,
            {
                shareRepository.processInvitation(id, invitationStatus)
            },
            {
                sendUiState {
                    copy(
                        invitationHistoryRecordUIState = InvitationHistoryRecordUIState.ProcessInvitationSuccess(
                            timestamp = System.currentTimeMillis(),
                            result = it
                        )
                    )
                }
            },
            {
                sendLoadUiState(LoadUiState.Error(it))
            },
        )
    }
}
