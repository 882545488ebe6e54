/*
 * Backs an auto-update settings screen. Each public method sends one repository request through
 * requestDataWithFlow with loading shown. On success it replaces autoUpdateUiState with a variant
 * holding the result, and on failure it emits an error load state instead. The state starts at
 * INIT, and the device list is requested after the user switch loads.
 */
package com.zalnolio.mine.presentation.page.checkupdates.autoupdate

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.mine.data.repository.DeviceUpdateRepositoryImpl
import org.koin.java.KoinJavaComponent

class AutoUpdateViewModel : BaseMviViewModel<AutoUpdateState, SingleUiState>() {

    /**
     * Koin's inject is lazy, so the repository is resolved on first use rather than at
     * construction.
     */
    private val deviceUpdateRepository: DeviceUpdateRepositoryImpl by KoinJavaComponent.inject(DeviceUpdateRepositoryImpl::class.java)

    override fun initUiState(): AutoUpdateState {
        return AutoUpdateState(
            autoUpdateUiState = AutoUpdateUiState.INIT
        )
    }

    fun getDeviceAutoUpdateList() {
        requestDataWithFlow(
            showLoading = true,
            request = {
                deviceUpdateRepository.getDeviceAutoUpdateList()
            },
            successCallback = {
                sendUiState { copy(autoUpdateUiState = AutoUpdateUiState.GetDeviceAutoUpdateList(it)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * If this request fails, only the error state is emitted and the device list is never
     * requested.
     */
    fun getUserSwitch() {
        // On success the list fetch is started before GetUserSwitch is published, so the list
        // waits on this request.
        requestDataWithFlow(
            showLoading = true,
            request = {
                deviceUpdateRepository.getUserSwitch()
            },
            successCallback = {
                getDeviceAutoUpdateList()
                sendUiState { copy(autoUpdateUiState = AutoUpdateUiState.GetUserSwitch(it)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * 更新每个设备的升级开关
     */
    fun updateDeviceSwitch(deviceSwitch: Boolean, iotId: String?, position: Int) {
        // position goes only into the resulting state, along with the requested deviceSwitch, so
        // the view can update that row.
        requestDataWithFlow(
            showLoading = true,
            request = {
                deviceUpdateRepository.updateDeviceSwitch(deviceSwitch, iotId)
            },
            successCallback = {
                sendUiState { copy(autoUpdateUiState = AutoUpdateUiState.UpdateDeviceSwitch(it, deviceSwitch, position)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    fun updateMainSwitch(mainSwitch: Boolean, iotIds: List<String>?) {
        // A null iotIds stays null; otherwise a mutable copy is passed to the repository.
        requestDataWithFlow(
            showLoading = true,
            request = {
                deviceUpdateRepository.updateMainSwitch(mainSwitch, iotIds?.toMutableList())
            },
            successCallback = {
                sendUiState { copy(autoUpdateUiState = AutoUpdateUiState.UpdateMainSwitch(it, mainSwitch)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }
}
