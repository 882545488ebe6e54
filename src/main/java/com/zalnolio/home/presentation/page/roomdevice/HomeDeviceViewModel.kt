/*
 * Loads and edits a home's devices through an injected repository and turns each result into a new
 * screen state. Each action hands a repository call to requestDataWithFlow, together with two
 * callbacks. On success, the current HomeDeviceState is copied with a HomeDeviceUiState event
 * stamped with the current time. On error, a LoadUiState.Error is sent instead. Only
 * getAllDeviceList launches inside viewModelScope. The other actions call requestDataWithFlow
 * directly.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.lifecycle.viewModelScope
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.home.data.repository.HomeRepositoryImpl
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Besides the base view model's scope, the class is itself a CoroutineScope backed by MainScope.
 */
class HomeDeviceViewModel : BaseMviViewModel<HomeDeviceState, SingleUiState>(),
    CoroutineScope by MainScope() {
    var mCurrentPlayDeviceInfo: AKDeviceInfo? = null
    var mRoomDeviceInfo: AKRoomDeviceInfo? = null

    /**
     * Koin resolves the repository lazily, on its first use.
     */
    internal val homeRepository: HomeRepositoryImpl by KoinJavaComponent.inject(HomeRepositoryImpl::class.java)

    /**
     * Starts false.
     */
    val msfRoomDevicePage = MutableStateFlow(false)

    /**
     * Starts from the INIT event before any request has run.
     */
    override fun initUiState(): HomeDeviceState {
        return HomeDeviceState(HomeDeviceUiState.INIT)
    }


    /**
     * Forwards to the overload that takes isRefresh first, so callers can pass the ids
     * positionally. Refresh defaults to false.
     */
    fun getHomeRoomAndDeviceList(homeId: String?, roomId: String?, isRefresh: Boolean = false) {
        getHomeRoomAndDeviceList(isRefresh, homeId, roomId)
    }

    /**
     * Runs the request without a loading indicator unless showLoading is true.
     */
    fun getAllDeviceList(showLoading: Boolean = false) {
        viewModelScope.launch {
            requestDataWithFlow(
                showLoading,
                {
                   homeRepository.getAllDeviceList()
                },
                { data ->
                    sendUiState {
                        // The timestamp makes two loads with equal data still produce different
                        // events.
                        copy(homeDeviceUiState = HomeDeviceUiState.GetAllDeviceList(
                            System.currentTimeMillis(),
                            data
                        ))
                    }
                },
                { error ->
                    sendLoadUiState(LoadUiState.Error(error))
                }
            )
        }
    }

    /**
     * Publishes the same UnbindDevices event as batchDeleteDevice, carrying the requested ids
     * alongside the server response. Unlike batchDeleteDevice, it does not call
     * DeviceManagerHelper.
     */
    fun removeRoomDevices(
        homeId: String?, roomId: String?,
        iotIds: List<String>,
    ) {
        // showLoading is left at its default
        requestDataWithFlow(
            request = {
                homeRepository.removeRoomDevices(homeId, roomId, iotIds)
            },
            successCallback = { success: String ->
                sendUiState {
                    copy(
                        homeDeviceUiState = HomeDeviceUiState.UnbindDevices(
                            System.currentTimeMillis(),
                            success,
                            iotIds
                        )
                    )
                }
            },
            errorCallback = { error ->
                sendLoadUiState(LoadUiState.Error(error))
            }
        )
    }

    /**
     * The emitted DeviceRename holds only the response string, not the iotId or the new name.
     */
    fun editDeviceNickname(iotId: String?, customName: String) {
        requestDataWithFlow(
            request = {
                homeRepository.editDeviceNickname(iotId, customName)
            },
            successCallback = { data: String ->
                sendUiState {
                    copy(
                        homeDeviceUiState = HomeDeviceUiState.DeviceRename(
                            System.currentTimeMillis(),
                            data
                        )
                    )
                }
            },
            errorCallback = { error ->
                sendLoadUiState(
                    LoadUiState.Error(error) )
            }
        )
    }

    fun batchDeleteDevice(
        iotIds: List<String>,
    ) {
        // Only on success does DeviceManagerHelper unbind the ids, and it does so before the
        // UnbindDevices event is published.
        requestDataWithFlow(
            request = {
                homeRepository.batchDeleteDevice(iotIds)
            },
            successCallback = { data: String ->
                DeviceManagerHelper.unbindDeviceBatch(iotIds)
                sendUiState {
                    copy(
                        homeDeviceUiState = HomeDeviceUiState.UnbindDevices(
                            System.currentTimeMillis(),
                            data,
                            iotIds
                        )
                    )
                }
            },
            errorCallback = { error ->
                sendLoadUiState(
                    LoadUiState.Error(error) )
            }
        )
    }

    companion object{
        private  const val TAG = "HomeDeviceViewModel"
    }


}
