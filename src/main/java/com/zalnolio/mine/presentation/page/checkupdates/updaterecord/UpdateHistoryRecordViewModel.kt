/*
 * Fetches device upgrade records through a repository resolved from Koin, and turns each
 * successful response into a copy of UpdateHistoryRecordState, which starts in INIT. Both loaders
 * send failures to an error load state and leave the page state as it was. The paged history
 * loader can also send a one-off finish_refresh signal before it updates the state.
 */
package com.zalnolio.mine.presentation.page.checkupdates.updaterecord

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.mine.data.repository.DeviceUpdateRepositoryImpl
import org.koin.java.KoinJavaComponent

class UpdateHistoryRecordViewModel : BaseMviViewModel<UpdateHistoryRecordState, SingleUiState>() {

    /**
     * Resolved lazily from Koin by the concrete implementation class, on first use rather than at
     * construction.
     */
    private val deviceUpdateRepository by KoinJavaComponent.inject<DeviceUpdateRepositoryImpl>(DeviceUpdateRepositoryImpl::class.java)

    override fun initUiState(): UpdateHistoryRecordState {
        return UpdateHistoryRecordState(UpdateHistoryRecordUiState.INIT)

    }

    fun getUpgradeRecord() {
        requestDataWithFlow(true,
            request = { deviceUpdateRepository.getUpgradeRecord() }, successCallback = { result ->
                sendUiState {
                    copy(updateHistoryRecordUiState = UpdateHistoryRecordUiState.GetUpgradeRecord(result))
                }
            }, errorCallback = { error ->
                sendLoadUiState(LoadUiState.Error(error))
            })
    }

    fun getUpgradeRecordHistory(iotId:String?, pageIndex: Int, pageSize: Int,isRefresh:Boolean = false) {
        // The first argument is simply the inverse of isRefresh, so a refresh call passes false
        // and a normal page load passes true.
        requestDataWithFlow(if(isRefresh) false else true,
            request = { deviceUpdateRepository.getUpgradeRecordHistory(iotId,pageIndex, pageSize) }, successCallback = { result ->
                result.records?.let { if(it.isEmpty())sendSingleUiState(SingleUiState("finish_refresh")) }
                sendUiState {
                    copy(updateHistoryRecordUiState = UpdateHistoryRecordUiState.GetUpgradeRecordHistory(System.currentTimeMillis(),result))
                }
            }, errorCallback = { error ->
                sendLoadUiState(LoadUiState.Error(error))
            })
    }


}
