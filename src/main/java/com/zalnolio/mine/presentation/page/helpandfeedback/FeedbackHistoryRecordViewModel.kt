/*
 * Loads pages of feedback records and deletes records through the help-and-feedback repository,
 * and publishes each success as a new page state. Both methods hand a request block to
 * requestDataWithFlow. On success the state is copied with a timestamped result. On failure only
 * the load state receives an error, and the last page state stays as it was.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.mine.data.repository.HelpAndFeedbackRepositoryImpl
import org.koin.java.KoinJavaComponent

class FeedbackHistoryRecordViewModel: BaseMviViewModel<FeedbackHistoryRecordState, SingleUiState>() {
    /**
     * Resolved lazily from Koin on first use and looked up by the concrete implementation class.
     */
    private val helpAndFeedbackRepository: HelpAndFeedbackRepositoryImpl by KoinJavaComponent.inject(HelpAndFeedbackRepositoryImpl::class.java)

    override fun initUiState(): FeedbackHistoryRecordState {
        return FeedbackHistoryRecordState(FeedbackHistoryRecordUiState.INIT)
    }

    fun deleteFeedBackItem(feedBackIds: List<Int>) {
        requestDataWithFlow(
            showLoading = true,
            request = {
                helpAndFeedbackRepository.deleteFeedBack(feedBackIds)
            },
            successCallback = { result ->
                sendUiState { copy(feedbackHistoryRecordUiState = FeedbackHistoryRecordUiState.DeleteFeedBackItemSuccess(System.currentTimeMillis(), result)) }
            },
            errorCallback = { exception ->
                sendLoadUiState(LoadUiState.Error(exception))
            }
        )
    }

    fun getFeedBackList(pageIndex:Int, pageSize: Int, isRefresh: Boolean = false) {
        requestDataWithFlow(
            showLoading = !isRefresh,
            request = {
                 helpAndFeedbackRepository.getFeedBackList(pageIndex, pageSize)
            },
            successCallback = { result ->
                sendUiState { copy(feedbackHistoryRecordUiState = FeedbackHistoryRecordUiState.GetFeedBackList(System.currentTimeMillis(), result)) }
            },
            errorCallback = { exception ->
                sendLoadUiState(LoadUiState.Error(exception))
            }
        )
    }

}
